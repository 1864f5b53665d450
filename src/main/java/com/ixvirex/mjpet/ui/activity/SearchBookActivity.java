/*
 * Lets the user type a keyword and search. The trimmed keyword is URL-encoded into a request sent
 * through GetDataAsyncTask, and the reply, parsed by DataUtils, replaces whatever the list showed
 * before. A tap on a result opens BookInfoActivity with the book's id under the key "bookId". An
 * empty result list shows the no-result text; a network error only shows a toast and leaves the
 * previous results in place.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.adapter.BookItemAdapter;
import com.ixvirex.mjpet.utils.DataUtils;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the books whose name or author holds the keyword; a result opens its detail.
 */
public class SearchBookActivity extends AppCompatActivity {
    private EditText mKeyword;
    private TextView mNoResult;
    private BookItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_book_activity);
        mKeyword = findViewById(R.id.search_edit);
        mNoResult = findViewById(R.id.search_no_result);
        RecyclerView recyclerView = findViewById(R.id.search_recyclerview);
        // Starts with an empty list, so the adapter shows only its footer until the first search.
        mAdapter = new BookItemAdapter(this, new ArrayList<AllBookBean.AllBookDataBean.AllBookListBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemOnClickListener(new BookItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because this screen never adds ads to the adapter, so every item
                // is a book.
                AllBookBean.AllBookDataBean.AllBookListBean book = (AllBookBean.AllBookDataBean.AllBookListBean) mAdapter.getItem(position);
                Intent intent = new Intent(SearchBookActivity.this, BookInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bookId", book.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming makes a keyword made only of spaces count as empty.
        String keyword = mKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(this, R.string.search_empty_keyword, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode escapes the keyword for the URL; for example, "red moon" becomes red%20moon.
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                List<AllBookBean.AllBookDataBean.AllBookListBean> books = DataUtils.parseAllBookBeanInfo(response).getData().getList();
                mAdapter.clearNormalData();
                // Clearing first makes a new search replace the old results rather than add to
                // them. The adapter does not notify the list by itself, hence the explicit call.
                mAdapter.addNormalData(books);
                mAdapter.notifyDataSetChanged();
                mNoResult.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void callbackError() {
                Toast.makeText(SearchBookActivity.this, R.string.tip_net_error, Toast.LENGTH_SHORT).show();
            }
        }).execute(Utils.BASEURL + Utils.CUSTOMURL + Utils.SEARCHURL + Uri.encode(keyword));
    }
}
