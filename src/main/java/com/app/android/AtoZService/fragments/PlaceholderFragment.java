/*
 * Fragment with no content of its own, only a public no-argument constructor.
 */
package com.app.android.AtoZService.fragments;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {

    public PlaceholderFragment() {
    }
}
