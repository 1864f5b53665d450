/*
 * Loads the catalog once to learn how many chapters the book has, then fetches and shows one
 * chapter at a time by index. Each fetch goes through GetDataAsyncTask and is parsed with Gson.
 * Only a reply with status 200 changes the screen: it updates index and the buttons and records
 * the chapter on the shelf through BookUtils. The Previous and Next buttons stay disabled until
 * the first chapter arrives; after each chapter they are enabled or disabled from index and
 * chapterCount.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.CataLogBean;
import com.ixvirex.mjpet.model.bean.ChapterBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.Utils;

/**
 * Shows one chapter of the book in "extra_coll_book", from its specialChapterPos (negative means
 * the first), with previous and next chapter, and records each chapter shown on the bookshelf.
 */
public class ReadActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private TextView content;
    private ScrollView scroll;
    private Button prev;
    private Button next;
    private CollBookBean collBook;
    /**
     * Set from the catalog size; it stays 0 until the catalog arrives.
     */
    private int chapterCount;
    /**
     * Zero-based index of the chapter on screen; it changes only after that chapter has loaded.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_activity);
        collBook = (CollBookBean) getIntent().getSerializableExtra("extra_coll_book");
        title = findViewById(R.id.read_title);
        content = findViewById(R.id.read_content);
        scroll = findViewById(R.id.read_scroll);
        prev = findViewById(R.id.read_prev);
        next = findViewById(R.id.read_next);
        prev.setOnClickListener(this);
        next.setOnClickListener(this);
        // Both buttons start disabled, so no chapter can be requested before chapterCount is
        // known.
        prev.setEnabled(false);
        next.setEnabled(false);
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String result) {
                CataLogBean catalog = new Gson().fromJson(result, CataLogBean.class);
                // The null check covers an empty body, for which Gson returns null. Example: a
                // specialChapterPos of -1 opens chapter 0.
                if (catalog != null && catalog.getStatus() == 200) {
                    chapterCount = catalog.getData().size();
                    showChapter(Math.max(0, collBook.getSpecialChapterPos()));
                }
            }

            @Override
            public void callbackError() {
            }
        }).execute(Utils.BASEURL + Utils.CUSTOMURL + "/" + Utils.BOOKRCATALOGDURL + collBook.getId());
    }

    private void showChapter(final int chapter) {
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String result) {
                ChapterBean bean = new Gson().fromJson(result, ChapterBean.class);
                if (bean != null && bean.getStatus() == 200) {
                    // Index is set here, not at the click, so a failed fetch leaves the index, the
                    // text and the buttons on the previous chapter.
                    index = chapter;
                    title.setText(bean.getData().getName());
                    content.setText(bean.getData().getContent());
                    scroll.scrollTo(0, 0);
                    prev.setEnabled(index > 0);
                    // Example: with 12 chapters, index 11 disables Next and index 0 disables
                    // Previous.
                    next.setEnabled(index < chapterCount - 1);
                    BookUtils.updateBookSelfChapter(ReadActivity.this, "" + index, "" + collBook.getId());
                }
            }

            @Override
            public void callbackError() {
            }
        }).execute(Utils.BASEURL + Utils.CUSTOMURL + Utils.BOOKCHAPTERURL + collBook.getId() + "/" + chapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.read_prev && index > 0) {
            showChapter(index - 1);
        } else if (v.getId() == R.id.read_next && index < chapterCount - 1) {
            showChapter(index + 1);
        }
    }
}
