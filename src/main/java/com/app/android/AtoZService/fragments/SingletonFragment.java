/*
 * Creates one fragment on the first getInstance call and returns that same instance on each later
 * call.
 */
package com.app.android.AtoZService.fragments;

public class SingletonFragment extends PlaceholderFragment {
    static SingletonFragment instance;
    public static SingletonFragment getInstance() {
        if (instance == null) {
            instance = new SingletonFragment();
        }
        return instance;
    }
}
