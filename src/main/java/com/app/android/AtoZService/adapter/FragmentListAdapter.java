package com.app.android.AtoZService.adapter;

import android.content.Context;
import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.q;

import com.app.android.AtoZService.R;

import java.util.List;

/**
 * Serves the given fragments in list order; the list is kept by reference, so later changes to it
 * show through.
 */
public class FragmentListAdapter extends q {

    Context context;
    List<h> fragments;

    public FragmentListAdapter(m fm, Context context, List<h> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public h a(int position) {
        // The position must be within fragments.size(); the same fragment instance is returned on
        // every call.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return context.getResources().getStringArray(R.array.tab_titles)[position];
    }


}
