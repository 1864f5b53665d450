/*
 * Builds a CategoryFragment for each title and passes that title as its only argument. The same
 * array gives the page count and the tab labels. FragmentPagerAdapter calls getItem only when it
 * holds no fragment for a position, so the arguments are set once per page.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvirex.mjpet.ui.activity.CategoryFragment;

/**
 * One CategoryFragment a tab; the fragment picks its group by its "title".
 */
public class CategoryActivityAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public CategoryActivityAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitles[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
