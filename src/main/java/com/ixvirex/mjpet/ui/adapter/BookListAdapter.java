package com.ixvirex.mjpet.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvirex.mjpet.ui.activity.BookListFragment;

/**
 * One BookListFragment a tab (boys, girls, books); each lists its own sex code, the userSex the
 * activity was opened with only chooses the selected tab.
 */
public class BookListAdapter extends FragmentPagerAdapter {
    private static final String[] SEX_CODES = {"1", "2", "4"};
    private int mType;
    private String[] mTitles;

    public BookListAdapter(FragmentManager fm, int type, String userSex, String[] titles) {
        super(fm);
        mType = type;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("userSex", SEX_CODES[position]);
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
