/*
 * Shows the bookstore tab as one RecyclerView: two fixed rows, then one row for each entry of
 * bookBeans, offset by two. getItemViewType derives each row's kind from its position and the
 * bean's title flag, and onCreateViewHolder inflates LAYOUTS by that kind. onBindViewHolder fills
 * the row and rebuilds the banner and icon strips from their beans on each bind. Banner and book
 * taps go to openBook; icon taps go to openIcon, which reads the stored user sex code.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.BannerBean;
import com.ixvirex.mjpet.model.bean.HomeBookBean;
import com.ixvirex.mjpet.model.bean.IconBean;
import com.ixvirex.mjpet.model.bean.IndexBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.BookListActivity;
import com.ixvirex.mjpet.ui.activity.BooksLayout;
import com.ixvirex.mjpet.ui.activity.CategoryActivity;
import com.ixvirex.mjpet.utils.Utils;

import java.util.List;

/**
 * A bookstore tab: row 0 the banner, row 1 the icons, then the section titles and their books.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values index LAYOUTS, so their order must match that array.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ICON = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_BOOK = 3;
    private static final int[] LAYOUTS = {R.layout.home_banner_row, R.layout.home_icon_row, R.layout.home_title_item, R.layout.book_item};
    private Context mContext;
    /**
     * The banner and icon beans must be non-null, because rows 0 and 1 always exist and their
     * binding iterates getData().
     */
    private BannerBean bannerBean;
    private IconBean iconBean;
    private List<HomeBookBean> bookBeans;

    public HomeAdapter(Context context, BannerBean bannerBean, IconBean iconBean, List<HomeBookBean> bookBeans) {
        this.mContext = context;
        this.bannerBean = bannerBean;
        this.iconBean = iconBean;
        this.bookBeans = bookBeans;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_ICON;
        }
        // Past the fixed rows, position p reads bookBeans[p - 2]. E.g. position 5 reads the fourth
        // bean and is a title row when its isTitile() is true.
        return bookBeans.get(position - 2).isTitile() ? TYPE_TITLE : TYPE_BOOK;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the banner and the icons, so an empty bookBeans still gives a
        // count of 2.
        return bookBeans.size() + 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes LAYOUTS directly, which works only because the TYPE_ constants run from
        // 0 to 3.
        View view = LayoutInflater.from(mContext).inflate(LAYOUTS[viewType], parent, false);
        // Views are found at bind time rather than cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                LinearLayout banner = view.findViewById(R.id.home_banner);
                // A holder may be bound again, so the old images are removed first; otherwise each
                // bind would append another full set.
                banner.removeAllViews();
                // Each listener captures its own data, so every image opens its own book id.
                for (final BannerBean.DataBean data : bannerBean.getData()) {
                    ImageView img = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, banner, false);
                    Glide.with(mContext).load(data.getImage()).apply(BooksLayout.options).into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openBook(data.getBook_id());
                        }
                    });
                    banner.addView(img);
                }
                break;
            case TYPE_ICON:
                LinearLayout icons = view.findViewById(R.id.home_icons);
                // The strip is cleared for the same reason as the banner.
                icons.removeAllViews();
                for (final IconBean.DataBean data : iconBean.getData()) {
                    View item = LayoutInflater.from(mContext).inflate(R.layout.home_icon_item, icons, false);
                    // Icons load without the BooksLayout options that covers and banners use.
                    Glide.with(mContext).load(data.getImage()).into((ImageView) item.findViewById(R.id.home_icon_img));
                    ((TextView) item.findViewById(R.id.home_icon_name)).setText(data.getName());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openIcon(data.getType());
                        }
                    });
                    icons.addView(item);
                }
                break;
            case TYPE_TITLE:
                // Title rows map to beans with the same two-row offset.
                HomeBookBean title = bookBeans.get(position - 2);
                ((TextView) view.findViewById(R.id.home_title_name)).setText(title.getName());
                ((TextView) view.findViewById(R.id.home_title_right)).setText(title.getRight());
                break;
            default:
                // Book rows read their IndexBean entry through the bean's getItem.
                final IndexBean.DataBean.ListBean book = bookBeans.get(position - 2).getItem();
                Glide.with(mContext).load(book.getCover()).apply(BooksLayout.options).into((ImageView) view.findViewById(R.id.book_item_cover));
                ((TextView) view.findViewById(R.id.book_item_name)).setText(book.getName());
                ((TextView) view.findViewById(R.id.book_item_author)).setText(book.getAuthor());
                ((TextView) view.findViewById(R.id.book_item_brief)).setText(book.getBrief());
                // Each bind replaces the previous listener, so a recycled view opens the book it
                // now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBook(book.getId());
                    }
                });
                break;
        }
    }

    /**
     * The id travels as a string extra named bookId; e.g. 42 becomes "42".
     */
    private void openBook(int bookId) {
        Intent intent = new Intent(mContext, BookInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId + "");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Type 0 opens the categories; 1 ranking, 2 completed and 3 serial open that book list for the
     * user's sex code.
     */
    private void openIcon(int type) {
        // Any non-zero type, including values outside 1 to 3, goes to BookListActivity carrying
        // that type.
        Intent intent = new Intent(mContext, type == 0 ? CategoryActivity.class : BookListActivity.class);
        if (type != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            // The sex code is read when the icon is tapped, not when the row is bound.
            bundle.putString("userSex", Utils.getUserInfo(mContext, "user_sex"));
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
