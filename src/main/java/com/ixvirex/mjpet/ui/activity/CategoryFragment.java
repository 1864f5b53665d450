/*
 * Shows one category group in a two-column grid. onCreateView reads the title argument, inflates
 * the layout and posts mLoadCategoryInfoRunnable to AsyncHandler. That runnable fetches and parses
 * the category JSON and sends the result to mHandler, with what 0 when there is data and 100 when
 * there is none. handleMessage runs on the main thread, picks the group from the title, and shows
 * either the grid or the no-data view. An empty JSON response sends no message, so neither view
 * changes.
 */
package com.ixvirex.mjpet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.ui.adapter.BoyAdapter;
import com.ixvirex.mjpet.ui.adapter.GirlAdapter;
import com.ixvirex.mjpet.utils.AsyncHandler;
import com.ixvirex.mjpet.utils.DataUtils;
import com.ixvirex.mjpet.utils.Utils;

public class CategoryFragment extends Fragment implements  Handler.Callback {

    private RecyclerView mRecyclerView;
    private TextView     mNoDataView;
    private Handler mHandler;
    /**
     * Set from the title argument and compared with the boy and girl strings to choose a data
     * group.
     */
    private String mTitle = "";
    private BoyAdapter mBoyAdapter;
    private GirlAdapter mGirlAdapter;
    private BoyAdapter mBookAdapter;
    private GridLayoutManager mGridLayoutManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so results from the background fetch are handled
        // there.
        mHandler = new Handler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle mBundle = getArguments();
        // getArguments must hold a title string.
        mTitle = mBundle.getString("title");
        View mRootView = inflater.inflate(R.layout.category_girl_fragment, container, false);
        mRecyclerView = mRootView.findViewById(R.id.girl_recyclerview);
        mNoDataView = mRootView.findViewById(R.id.no_data_textview);
        // The fetch runs off the main thread; its result arrives later in handleMessage.
        AsyncHandler.post(mLoadCategoryInfoRunnable);
        return mRootView;
    }

    Runnable mLoadCategoryInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on AsyncHandler's thread, so it touches no views and passes the result through
            // mHandler.
            String mJson = DataUtils.sendJsonGet(Utils.BASEURL + Utils.CUSTOMURL + Utils.CATEGORY);
            if (!TextUtils.isEmpty(mJson)) {
                CategoryBean categoryBean = DataUtils.parseCategoryInfo(mJson);
                // what 0 means at least one group, and what 100 means none; handleMessage shows
                // the no-data view for 100.
                if (categoryBean.getData().size() > 0) {
                    Message mMessage = Message.obtain();
                    mMessage.what = 0;
                    mMessage.obj = categoryBean;
                    mHandler.sendMessage(mMessage);
                } else {
                    Message mMessage = Message.obtain();
                    mMessage.what = 100;
                    mMessage.obj = categoryBean;
                    mHandler.sendMessage(mMessage);
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // A fetch that ends after the fragment has left its activity changes nothing.
        if (!isAdded()) {
            return false;
        }
        CategoryBean categoryBean = (CategoryBean)msg.obj;
        // Girl uses group 1, boy uses group 0, and anything else uses group 2. what 0 only
        // guarantees one group, so a response without this tab's group shows the no-data view.
        boolean girl = !TextUtils.isEmpty(mTitle) && mTitle.equals(getString(R.string.book_classification_title_girl_text));
        boolean boy = !TextUtils.isEmpty(mTitle) && mTitle.equals(getString(R.string.bool_classification_title_boy_text));
        // Each tab needs its group index to exist. For a response with two groups, the girl tab
        // (needs more than 1) and the boy tab (needs more than 0) fill, while the third tab (needs
        // more than 2) shows no data.
        if (msg.what == 0 && categoryBean.getData().size() > (girl ? 1 : boy ? 0 : 2)) {
            if (girl) {
                // Every branch uses a two-column grid; only the adapter class and group index
                // differ.
                mGridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mGirlAdapter = new GirlAdapter(getContext(), categoryBean.getData().get(1).getList());
                mRecyclerView.setAdapter(mGirlAdapter);

            } else if (boy) {
                mGridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mBoyAdapter = new BoyAdapter(getContext(), categoryBean.getData().get(0).getList());
                mRecyclerView.setAdapter(mBoyAdapter);
            } else {
                mGridLayoutManager = new GridLayoutManager(getContext(), 2);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mBookAdapter = new BoyAdapter(getContext(), categoryBean.getData().get(2).getList());
                mRecyclerView.setAdapter(mBookAdapter);
            }
            // Both views are set explicitly, so the outcome does not depend on which view the
            // layout showed at first.
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }
}
