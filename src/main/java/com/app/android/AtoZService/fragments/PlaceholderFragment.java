package com.app.android.AtoZService.fragments;

import android.support.v4.a.h;

/**
 * Empty fragment that has only a public no-argument constructor.
 */
public class PlaceholderFragment extends h {

    public PlaceholderFragment() {
    }
}
