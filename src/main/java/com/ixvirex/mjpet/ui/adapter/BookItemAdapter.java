/*
 * Drives a RecyclerView over one list of mixed items, books and express ads, plus a footer row
 * that always sits one past the last item. The view type is decided per position: the footer at
 * mItems.size(), an ad for a TTNativeExpressAd, and a book otherwise. Callers change the list
 * through clearNormalData, addNormalData, addAdToPosition and removeADView, and none of these
 * notifies the RecyclerView, so callers must call a notify method afterwards. The footer's state
 * is kept in the adapter, so it survives the footer being bound again.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.activity.BooksLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Book rows with feed ads placed among them and a footer that shows when the next page loads.
 */
public class BookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_FOOTER = 2;
    private Context mContext;
    /**
     * Books and ads (TTNativeExpressAd) in the order shown; the footer follows them.
     */
    private List<Object> mItems = new ArrayList<>();
    /**
     * The caller sets this with setAdViewPositionMap; removeADView removes ads from it, so it must
     * be set before any ad is removed.
     */
    private Map<TTNativeExpressAd, Integer> mAdViewPositionMap;
    private OnItemClickListener mListener;
    /**
     * Starts at 1, idle, so the footer stays blank until setData(2) is called.
     */
    private int mFooterState = 1;
    /**
     * The most recently created footer holder, public so callers can call setData on it; it is
     * null until the footer is first created.
     */
    public FooterHolder mFooterHolder;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BookItemAdapter(Context context, List<AllBookBean.AllBookDataBean.AllBookListBean> list) {
        mContext = context;
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        mItems.addAll(list);
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setAdViewPositionMap(Map<TTNativeExpressAd, Integer> map) {
        mAdViewPositionMap = map;
    }

    /**
     * A book (AllBookListBean) or an ad (TTNativeExpressAd).
     */
    public Object getItem(int position) {
        return mItems.get(position);
    }

    public void clearNormalData() {
        mItems.clear();
    }

    public void addNormalData(List<AllBookBean.AllBookDataBean.AllBookListBean> list) {
        mItems.addAll(list);
    }

    /**
     * The position is where a page was to start, and may fall outside a list that a refresh has
     * shortened since: it is kept in it.
     */
    public void addAdToPosition(int position, TTNativeExpressAd ad) {
        // Example: with 5 items, position 8 becomes 5, which appends the ad just before the
        // footer, and -1 becomes 0.
        mItems.add(Math.max(0, Math.min(position, mItems.size())), ad);
    }

    /**
     * Removes the ad itself: rows inserted before it since may have moved it from its position.
     */
    public void removeADView(int position, TTNativeExpressAd ad) {
        // List.remove(Object) drops the first entry equal to the ad and does nothing if the ad is
        // absent.
        mItems.remove(ad);
        mAdViewPositionMap.remove(ad);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 books and 1 ad give 5 rows, and position 4 is the
        // footer.
        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mItems.size()) {
            return TYPE_FOOTER;
        }
        // Anything that is not an ad is bound as a book and cast to AllBookListBean.
        return mItems.get(position) instanceof TTNativeExpressAd ? TYPE_AD : TYPE_BOOK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            mFooterHolder = new FooterHolder(inflater.inflate(R.layout.book_footer_item, parent, false));
            return mFooterHolder;
        } else if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.book_ad_item, parent, false)) {
            };
        }
        return new BookHolder(inflater.inflate(R.layout.book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).setData(mFooterState);
        } else if (holder instanceof BookHolder) {
            AllBookBean.AllBookDataBean.AllBookListBean book = (AllBookBean.AllBookDataBean.AllBookListBean) mItems.get(position);
            BookHolder bookHolder = (BookHolder) holder;
            bookHolder.name.setText(book.getName());
            bookHolder.author.setText(book.getAuthor());
            bookHolder.brief.setText(book.getBrief());
            Glide.with(mContext).load(book.getCover()).apply(BooksLayout.options).into(bookHolder.cover);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time, because ads inserted later may have
                        // moved this row since it was bound.
                        mListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            View adView = ((TTNativeExpressAd) mItems.get(position)).getExpressAdView();
            FrameLayout container = (FrameLayout) holder.itemView;
            // A recycled container may still hold another ad's view.
            container.removeAllViews();
            // A View can have only one parent; adding it while it is still attached elsewhere
            // throws IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView author;
        TextView brief;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_item_cover);
            name = itemView.findViewById(R.id.book_item_name);
            author = itemView.findViewById(R.id.book_item_author);
            brief = itemView.findViewById(R.id.book_item_brief);
        }
    }

    /**
     * The class is inner, not static, so setData can write the adapter's mFooterState.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.footer_text);
        }

        /**
         * 1 idle (blank, keeping its height so the end of the list can be reached), 2 loading the next page.
         */
        public void setData(int state) {
            mFooterState = state;
            text.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
