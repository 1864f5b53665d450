package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;

import com.ixvirex.mjpet.model.bean.CategoryBean;

import java.util.List;

/**
 * The girls' category grid, shown like the boys'.
 */
public class GirlAdapter extends BoyAdapter {
    public GirlAdapter(Context context, List<CategoryBean.DataBean.ListBean> list) {
        super(context, list);
    }
}
