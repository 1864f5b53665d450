/*
 * Shows a book's chapter list and opens the reader at the tapped chapter. onCreate reads the
 * catalog URL, the title text and a BookInfoBean from the launching intent, wires the back and
 * order controls, and calls initData. initData fetches the catalog through GetDataAsyncTask and
 * builds a CataLogAdapter from the parsed CataLogBean when its status is 200. Until that callback
 * runs, cataLogAdapter is null, so the list has no rows and the order toggle does nothing.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.BookInfoBean;
import com.ixvirex.mjpet.model.bean.CataLogBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.ui.adapter.CataLogAdapter;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.SharedPreUtils;
import com.google.gson.Gson;

public class CataLogActivity extends Activity implements View.OnClickListener {
    private ImageView backIcon;
    private TextView  orderState;
    private TextView title;
    private ListView  catalogList;
    private CataLogAdapter cataLogAdapter;
    private String    catalogUrl;
    /**
     * Book details passed in as a Serializable extra; every chapter click copies them into a new
     * CollBookBean for ReadActivity.
     */
    private BookInfoBean  bookInfoBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity);
        // The launching intent must carry an extras bundle with catalogUrl and catalog, plus a
        // bookInfo extra.
        Bundle mBundle = getIntent().getExtras();
        catalogUrl = mBundle.getString("catalogUrl");
        bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("bookInfo");
        backIcon = findViewById(R.id.book_back);
        backIcon.setOnClickListener(this);
        title = findViewById(R.id.book_title);
        title.setText(" " + mBundle.getString("catalog"));
        orderState = findViewById(R.id.category_order);
        orderState.setOnClickListener(this);
        catalogList = findViewById(R.id.book_catalog_list);
        catalogList.setDividerHeight(0);
        // A transparent selector removes the default pressed highlight; together with the zero
        // divider height, rows sit flush.
        catalogList.setSelector(new ColorDrawable(0));
        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollBookBean collBook = new CollBookBean();
                collBook.setId(bookInfoBean.getData().getId());
                collBook.setName(bookInfoBean.getData().getName());
                collBook.setAuthor(bookInfoBean.getData().getAuthor());
                collBook.setWord_count(bookInfoBean.getData().getWord_count());
                collBook.setCover(bookInfoBean.getData().getCover());
                collBook.setBrief(bookInfoBean.getData().getBrief());
                collBook.setCategory_name(bookInfoBean.getData().getCategory_name());
                collBook.setComplete_status(bookInfoBean.getData().getComplete_status());
                collBook.setCreate_time(bookInfoBean.getData().getCreate_time());
                collBook.setChapter_count(bookInfoBean.getData().getChapter_count());
                // Maps the tapped row to a chapter index. When orderFlag is false the row is
                // mirrored, so with 100 rows row 0 maps to 99 and row 99 to 0; when it is true the
                // position is used as is.
                collBook.setSpecialChapterPos(!cataLogAdapter.orderFlag ? (cataLogAdapter.getCount() - 1 - position) : position);
                // The saved token is read at click time and passed to ReadActivity together with
                // the book.
                String token = SharedPreUtils.getInstance().getString("KEY_TOKEN");
                Intent intent = new Intent();
                intent.setClass(CataLogActivity.this, ReadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_coll_book", collBook);
                intent.putExtra("extra_token", token);
                CataLogActivity.this.startActivity(intent);
            }
        });
        initData();
    }

    private void initData() {
        GetDataAsyncTask catalogDetail = new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String json) {
                // A null parse result or any status other than 200 leaves the list empty and the
                // adapter null.
                CataLogBean cataLogBean = new Gson().fromJson(json, CataLogBean.class);
                if (cataLogBean != null && cataLogBean.getStatus() == 200) {
                    cataLogAdapter = new CataLogAdapter(CataLogActivity.this, cataLogBean.getData());
                    catalogList.setAdapter(cataLogAdapter);
                }
            }

            @Override
            public void callbackError() {

            }
        });
        // Starts the asynchronous fetch; the callback above fills the list when the response
        // arrives.
        catalogDetail.execute(catalogUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_back:
                finish();
                break;
            case R.id.category_order:
                // the catalog may not be loaded yet
                if (cataLogAdapter == null) {
                    break;
                }
                // After reverseItems, the label follows the adapter's orderFlag: nb_read_deorder
                // when it is true and nb_read_order when it is false.
                cataLogAdapter.reverseItems();
                if (cataLogAdapter.orderFlag) {
                    orderState.setText(getString(R.string.nb_read_deorder));
                } else {
                    orderState.setText(getString(R.string.nb_read_order));
                }
                break;
        }
    }
}
