/*
 * Serves chapter beans to a ListView from its own copy of the list and binds each name into a
 * recycled catalog_item. reverseItems flips that copy in place and toggles orderFlag in the same
 * step. The flag therefore matches the order for as long as the list is reordered only through
 * reverseItems.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.CataLogBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A book's chapter names, in reading order or reversed.
 */
public class CataLogAdapter extends BaseAdapter {
    /**
     * True while the chapters show in reading order.
     */
    public boolean orderFlag = true;
    private Context mContext;
    private List<CataLogBean.DataBean> mData;

    public CataLogAdapter(Context context, List<CataLogBean.DataBean> data) {
        mContext = context;
        // Because of this copy, later changes to the caller's list are not seen and reversing
        // never touches the caller's list.
        mData = new ArrayList<>(data);
    }

    public void reverseItems() {
        Collections.reverse(mData);
        orderFlag = !orderFlag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CataLogBean.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after reverseItems the same id refers to a different chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is given. The layout's root must be a TextView for
        // the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.catalog_item, parent, false);
        }
        ((TextView) convertView).setText(mData.get(position).getName());
        return convertView;
    }
}
