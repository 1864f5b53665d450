/*
 * Adds no behavior; with only a Context constructor it can be built in code but not inflated from
 * XML.
 */
package com.ixvirex.mjpet.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The bookstore's tab pager.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }
}
