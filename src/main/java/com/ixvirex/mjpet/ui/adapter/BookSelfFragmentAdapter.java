/*
 * Binds a list of BookSelfBean rows into a RecyclerView grid and routes each tap. A row's type
 * chooses its holder and, through the span lookup installed on attach, how many columns it takes.
 * Book rows bind their RecoBooksBean data, and every other type shows one line of text. In edit
 * mode, taps toggle ids in the set handed in by setDelete; otherwise a stored book opens the
 * reader and any other book opens its info page.
 */
package com.ixvirex.mjpet.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.BookSelfBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.ui.activity.BookInfoActivity;
import com.ixvirex.mjpet.ui.activity.BooksLayout;
import com.ixvirex.mjpet.ui.activity.ReadActivity;

import java.util.List;
import java.util.Set;

/**
 * The bookshelf grid of three columns: stored (100) and recommended (101) books take one cell,
 * the empty placeholder (10) and the title (2) a whole row.
 */
public class BookSelfFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BookSelfBean> mData;
    /**
     * Held by reference, so toggles here change the caller's set. It must be set before any
     * edit-mode book is bound, because binding then reads it.
     */
    private Set<Integer> mDelete;

    public BookSelfFragmentAdapter(Context context, List<BookSelfBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * The ids of the books selected in edit mode; taps add and remove them here.
     */
    public void setDelete(Set<Integer> delete) {
        mDelete = delete;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, so onCreateViewHolder and the span lookup branch on
        // the same numbers.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires the RecyclerView to already use a GridLayoutManager when this adapter
        // is attached.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                // Any other type spans the full count, so titles and placeholders sit on a row of
                // their own. E.g. with a span count of 3, types 100, 100, 2, 101 give two cells,
                // then a full-width title, then one cell.
                return type == 100 || type == 101 ? 1 : manager.getSpanCount();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 100 || viewType == 101) {
            return new BookHolder(inflater.inflate(R.layout.book_self_item, parent, false));
        }
        // Every non-book type shares the title layout. The empty anonymous subclass exists because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.book_self_title, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookSelfBean bean = mData.get(position);
        // Non-book holders show the bean's name only for type 2; any other type here shows the
        // empty-shelf text.
        if (!(holder instanceof BookHolder)) {
            ((TextView) holder.itemView).setText(bean.getType() == 2 ? bean.getName() : mContext.getString(R.string.book_self_empty));
            return;
        }
        final BookHolder h = (BookHolder) holder;
        final RecoBooksBean.DataBean book = bean.getBookData();
        h.name.setText(book.getName());
        Glide.with(mContext).load(book.getCover()).apply(BooksLayout.options).into(h.cover);
        // Type 1 is edit mode: the check mark shows whether the book is selected.
        final boolean edit = book.getType() == 1;
        h.check.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Recycled holders are reset on every bind. The && keeps the box unchecked outside edit
        // mode and avoids reading mDelete there.
        h.check.setChecked(edit && mDelete.contains(book.getId()));
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    // remove returns false when the id was absent, so one call either deselects
                    // the book or signals that it must be added. E.g. tapping id 7 twice adds it
                    // and then removes it.
                    if (!mDelete.remove(book.getId())) {
                        mDelete.add(book.getId());
                    }
                    // The set is read again instead of flipping the box, so the mark follows the
                    // set.
                    h.check.setChecked(mDelete.contains(book.getId()));
                } else if (bean.getType() == 100) {
                    // A type-100 row is a stored book: its fields are copied into a CollBookBean
                    // that goes to ReadActivity under extra_coll_book.
                    CollBookBean b = new CollBookBean();
                    b.setId(book.getId());
                    b.setName(book.getName());
                    b.setAuthor(book.getAuthor());
                    b.setCover(book.getCover());
                    b.setBrief(book.getBrief());
                    b.setCategory_name(book.getCategory_name());
                    // A negative chapter means none read yet: start at the first.
                    b.setSpecialChapterPos(Math.max(book.getChapter(), 0));
                    Intent intent = new Intent(mContext, ReadActivity.class);
                    intent.putExtra("extra_coll_book", b);
                    mContext.startActivity(intent);
                } else {
                    // Any other book row, including recommended ones, opens the info page and
                    // passes the id as a string.
                    Intent intent = new Intent(mContext, BookInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bookId", "" + book.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Finds the three views once per inflated item, so binding does no lookups.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        CheckBox check;
        TextView name;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cover);
            check = itemView.findViewById(R.id.book_check);
            name = itemView.findViewById(R.id.book_name);
        }
    }
}
