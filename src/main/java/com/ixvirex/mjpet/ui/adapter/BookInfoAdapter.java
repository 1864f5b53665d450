/*
 * Backs a ListView-style list with a list of RecoBooksBean.DataBean, inflating book_item rows and
 * filling each one with the cover, name, author and brief. refreshData swaps in a new list
 * reference and redraws; a null list counts as empty.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.ui.activity.BooksLayout;

import java.util.List;

/**
 * The related books on the detail screen: cover, name, author and brief.
 */
public class BookInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecoBooksBean.DataBean> mData;

    public BookInfoAdapter(Context context, List<RecoBooksBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    public void refreshData(List<RecoBooksBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the list view asks for no positions in it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecoBooksBean.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below, so nothing from its
        // previous book remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.book_item, parent, false);
        }
        RecoBooksBean.DataBean book = mData.get(position);
        // Glide is given the application context, so the load is tied to the app's lifetime rather
        // than to the screen's.
        Glide.with(mContext.getApplicationContext()).load(book.getCover()).apply(BooksLayout.options)
                .into((ImageView) convertView.findViewById(R.id.book_item_cover));
        ((TextView) convertView.findViewById(R.id.book_item_name)).setText(book.getName());
        ((TextView) convertView.findViewById(R.id.book_item_author)).setText(book.getAuthor());
        ((TextView) convertView.findViewById(R.id.book_item_brief)).setText(book.getBrief());
        return convertView;
    }
}
