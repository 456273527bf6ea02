/*
 * Supplies a fixed list of fragments to a ViewPager, one page per fragment in list order, with tab
 * titles taken from the tab_titles string array at the same index.
 */
package com.app.android.AtoZService.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.android.AtoZService.R;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    Context context;
    List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array needs at least as many entries as the fragment list, otherwise this index
        // throws ArrayIndexOutOfBoundsException for the later pages.
        return context.getResources().getStringArray(R.array.tab_titles)[position];
    }


}
