/*
 * Adapts a list of category entries to a RecyclerView: one category_item per entry, filled with
 * its name, formatted count and cover. The list is held as passed, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.ui.activity.BooksLayout;

import java.util.List;

/**
 * Grid of categories: cover, name and book count.
 */
public class BoyAdapter extends RecyclerView.Adapter<BoyAdapter.ViewHolder> {
    private Context mContext;
    private List<CategoryBean.DataBean.ListBean> mList;

    public BoyAdapter(Context context, List<CategoryBean.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryBean.DataBean.ListBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        // The count is a format argument to the category_count resource, so the wording around the
        // number comes from resources.
        holder.count.setText(mContext.getString(R.string.category_count, bean.getCount()));
        // Glide cancels any earlier load into the same ImageView, so a recycled holder ends up
        // showing this row's cover.
        Glide.with(mContext).load(bean.getCover()).apply(BooksLayout.options).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three views once per inflated item, so binding never searches the hierarchy.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.category_cover);
            name = itemView.findViewById(R.id.category_name);
            count = itemView.findViewById(R.id.category_count);
        }
    }
}
