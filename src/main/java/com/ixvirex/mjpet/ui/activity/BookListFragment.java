/*
 * Shows one paged book list inside a ViewPager tab and mixes ads into it. Loading starts lazily,
 * once the view exists and the tab is visible. lazyLoad then builds the handler, ad client and
 * adapter, and fetches the first page. Each fetch runs in a GetAsyncTask that captures its offset
 * and posts the parsed list to handleMessage through mHandler, which replaces or appends rows by
 * that offset. Reaching the bottom calls loadMore, which advances the offset and requests one
 * express ad; once rendered, the ad is inserted at mAdPosition and recorded in mAdViewPositionMap
 * so its dislike dialog can remove it again.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.dialog.DislikeDialog;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.ui.adapter.BookItemAdapter;
import com.ixvirex.mjpet.utils.DataUtils;
import com.ixvirex.mjpet.utils.TTAdManagerHolder;
import com.ixvirex.mjpet.utils.UIUtils;
import com.ixvirex.mjpet.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍列表fragment
 */
public class BookListFragment extends Fragment implements Handler.Callback {

    /**
     * Picks the list endpoint in refresh and loadMore: 1, 2 and 3 select Utils.RANKURL,
     * COMPLETEURL and UNCOMPLETEURL. Any other value sends no request.
     */
    private int type;
    /**
     * Placed as is in the request path, right after the endpoint URL.
     */
    private String userSex = "";
    private String mTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private BookItemAdapter mBookItemAdapter = null;
    /**
     * Offset of the last page requested. refresh sets it to 0, loadMore adds pageSize, and a
     * failed load-more steps it back.
     */
    private int mStartNum = 0;
    /**
     * Used twice: as the page-size path segment and as the step between offsets.
     */
    private int pageSize = 10;
    private Handler mHandler;
    /**
     * Starts true so the scroll listener cannot call loadMore before the first answer arrives.
     * onPostExecute clears it, and the listener sets it again before each loadMore.
     */
    private boolean mIsLoading = true;
    private List<AllBookBean.AllBookDataBean.AllBookListBean> mNormalDataList = new ArrayList<>();
    private static final String TAG = "yy";
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTInfoAd;
    /**
     * Shared with the adapter in initAdapter. It holds the row each rendered ad was inserted at,
     * so the dislike callbacks can find and remove that ad.
     */
    private Map<TTNativeExpressAd, Integer> mAdViewPositionMap = new HashMap<>();
    private boolean isInitView = false;
    private boolean isVisible = false;
    /**
     * Where the page that loadMore asks for starts: the rows before the footer at that moment.
     */
    private int mAdPosition;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }

    /**
     * Loads only when the view exists and the tab is visible, whichever of the two happens last.
     * For example, if ViewPager calls setUserVisibleHint(true) before onCreateView, this call
     * returns at the isInitView check and the later onCreateView call loads. Clearing both flags
     * keeps repeated visibility changes from reloading. A recreated view sets isInitView again and
     * then waits for the next visible hint.
     */
    private void isCanLoadData() {
        if (!isInitView) {
            return;
        }
        if (isVisible) {
            lazyLoad();
            isInitView = false;
            isVisible = false;
        }
    }

    /**
     * Order matters. The handler and adapter must exist before refresh's task answers into
     * handleMessage, and mTTAdNative must exist before loadMore asks for an ad.
     */
    private void lazyLoad() {
        mHandler = new Handler(this);
        initAd();
        initAdapter();
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be set. A missing type reads as 0 from getInt, and then no list
        // request is sent.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        userSex = bundle.getString("userSex");
        mTitle = bundle.getString("title");
        View view = inflater.inflate(R.layout.book_list_fragment, container, false);
        mRecyclerView = view.findViewById(R.id.book_list_recyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        // The spinner keeps showing until the first task's onPostExecute turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        isInitView = true;
        isCanLoadData();
        return view;
    }

    private void initAdapter() {
        // The adapter gets mNormalDataList and the ad position map. handleMessage and the ad
        // callbacks then change its rows only through its add, clear and remove methods.
        mBookItemAdapter = new BookItemAdapter(getContext(), mNormalDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mBookItemAdapter);
        mBookItemAdapter.setAdViewPositionMap(mAdViewPositionMap);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once per stop at the bottom. canScrollVertically(1) is false only when
                // nothing more lies below, and mIsLoading blocks further calls until the pending
                // task finishes.
                if (!mIsLoading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        mIsLoading = true;
                        loadMore();
                    }
                }
            }
        });

        mBookItemAdapter.setItemOnClickListener(new BookItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onItemClick position=" + position);
                // Only book rows with an empty type open BookInfoActivity with their id. Ad rows
                // and typed book rows do nothing.
                Object itemObj = mBookItemAdapter.getItem(position);
                if(itemObj instanceof AllBookBean.AllBookDataBean.AllBookListBean){
                    AllBookBean.AllBookDataBean.AllBookListBean bookListBean = (AllBookBean.AllBookDataBean.AllBookListBean) itemObj;
                    String type = bookListBean.getType();
                    if (TextUtils.isEmpty(type)) {
                        Intent intent = new Intent(getContext(), BookInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId", bookListBean.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 加载更多书籍
     */
    private void loadMore() {
        // Sets the footer to state 2 while the request runs; onPostExecute sets it back to 1 on
        // either outcome.
        mBookItemAdapter.mFooterHolder.setData(2);
        // Taken before the new page arrives, so the ad lands on the first row of that page. With
        // 10 book rows plus the footer, getItemCount is 11 and the ad goes to row 10.
        mAdPosition = mBookItemAdapter.getItemCount() - 1;
        // Offsets advance 0, 10, 20 and so on. Each GetAsyncTask captures the value current when
        // it is built.
        mStartNum = mStartNum + pageSize;
        Log.i(TAG, "loadMore()-->mStartNum=" + mStartNum);
        if (type == 1) {
            // The path ends in userSex/pageSize/offset. For example, the second page for userSex 2
            // ends in 2/10/10.
            new GetAsyncTask().execute(Utils.RANKURL + userSex + "/" + pageSize + "/" + mStartNum);
        } else if (type == 2) {
            new GetAsyncTask().execute(Utils.COMPLETEURL + userSex + "/" + pageSize + "/" + mStartNum);
        } else if (type == 3) {
            new GetAsyncTask().execute(Utils.UNCOMPLETEURL + userSex + "/" + pageSize + "/" + mStartNum);
        }

        // One ad is requested with each page. It is inserted only if it renders.
        loadTTExpressInfoAd("945434328");
    }


    /**
     * 刷新
     */
    private void refresh() {
        Log.i(TAG, "refresh");
        // Offset 0 tells handleMessage to replace the rows instead of appending to them.
        mStartNum = 0;
        if (type == 1) {
            new GetAsyncTask().execute(Utils.RANKURL + userSex + "/" + pageSize + "/" + mStartNum);
        } else if (type == 2) {
            new GetAsyncTask().execute(Utils.COMPLETEURL + userSex + "/" + pageSize + "/" + mStartNum);
        } else if (type == 3) {
            new GetAsyncTask().execute(Utils.UNCOMPLETEURL + userSex + "/" + pageSize + "/" + mStartNum);
        }
    }

    /**
     * 处理调用数据后的结果
     *
     * @param msg 数据请求返回结果对象
     */
    @Override
    public boolean handleMessage(Message msg) {
        List<AllBookBean.AllBookDataBean.AllBookListBean> allBookBeanInfo = (List<AllBookBean.AllBookDataBean.AllBookListBean>) msg.obj;
        // Only what 2 carries a list. what 3 marks a failed request and changes nothing here.
        // Whether to replace or append is decided by the offset the request asked for, in arg1,
        // so a page answered after a later refresh or load-more still lands where it belongs.
        if (msg.what == 2) {
            if (msg.arg1 == 0) {
                mBookItemAdapter.clearNormalData();
                mBookItemAdapter.addNormalData(allBookBeanInfo);
                mBookItemAdapter.notifyDataSetChanged();
            } else {
                mBookItemAdapter.addNormalData(allBookBeanInfo);
                mBookItemAdapter.notifyDataSetChanged();
            }
        }
        // Returning false marks the message as not fully handled, so the Handler's own
        // handleMessage is called as well.
        return false;
    }

    private void initAd() {
        Log.i(TAG, "initAd");
        // Builds the client that loadTTExpressInfoAd loads from.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
    }

    /**
     * 穿山甲信息流广告
     * @param codeId 广告的ID
     */
    private void loadTTExpressInfoAd(String codeId){
        Log.i(TAG, "loadExpressInfoAd codeId=" + codeId);
        // The requested width is the screen width in dp, so the ad spans a list row; the height
        // passed is 0.
        float expressViewWidth = UIUtils.getScreenWidthDp(getContext());
        //个性化模板广告需要传入期望广告view的宽、高，单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onEroor code=" + code + ",message=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "onNativeExpressInfoAdLoad 00 size=" + ads.size());
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.i(TAG, "onNativeExpressInfoAdLoad size=" + ads.size());
                // Only the first ad is used, matching setAdCount(1). Rendering finishes later, and
                // onRenderSuccess does the insertion.
                mTTInfoAd = ads.get(0);
                bindInfoAdListener(mTTInfoAd);
                startTime = System.currentTimeMillis();
                mTTInfoAd.render();
            }
        });
    }

    private long startTime = 0;

    private void bindInfoAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "==========================>穿山甲广告展现上报");
            }


            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "=====================>穿山甲广告渲染失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "=====================>穿山甲广告渲染成功");
                //返回view的宽高 单位 dp
                // The ad goes at the start of the page requested with it, whenever that page comes.
                int position = mAdPosition;
                Log.i(TAG, "===>position=" + position);
                // Recorded before inserting, so the dislike callbacks can look the row up later.
                mAdViewPositionMap.put(ad, position);
                mBookItemAdapter.addAdToPosition(position, ad);
                mBookItemAdapter.notifyItemInserted(position);
                mBookItemAdapter.notifyDataSetChanged();
            }
        });
        // The custom-dialog path is always taken here. An ad with no filter words gets no dislike
        // handling at all.
        bindDislikeInfoAd(ad, true);
        // Download callbacks are attached only to ads whose interaction is an app download, and
        // they are left empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislikeInfoAd(final TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    Log.i(TAG, "bindDislikeInfoAd-->onItemClick()");
                    // Uses the row stored when the ad rendered to remove it from the adapter.
                    int position = mAdViewPositionMap.get(ad);
                    mBookItemAdapter.removeADView(position, ad);
                    mBookItemAdapter.notifyDataSetChanged();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.i(TAG, "bindDislikeInfoAd222-->onItemClick()");
                int position2 = mAdViewPositionMap.get(ad);
                mBookItemAdapter.removeADView(position2, ad);
                mBookItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * 请求接口获取数据，用户小说列表
     */
    class GetAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * The offset this request asks for, as refresh or loadMore has just set it.
         */
        private final int startNum = mStartNum;

        @Override
        protected String doInBackground(String... params) {
            // Returns what Utils.performGetRequest gives for BASEURL + CUSTOMURL + the path built
            // by refresh or loadMore. A cancelled task or a thrown exception gives null, which
            // onPostExecute treats as a failure.
            try {
                if (!isCancelled()) {
                    Log.d("txhlog", "BookList url=" + Utils.BASEURL + Utils.CUSTOMURL + params[0]);
                    return Utils.performGetRequest(Utils.BASEURL + Utils.CUSTOMURL + params[0]);
                }
            } catch (Exception e) {
                Log.e("txhlog", "GroupAsyncTask*************************** err=" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A fragment that has left its activity takes no more answers.
            if (getContext() == null) {
                return;
            }
            if (result != null) {
                AllBookBean allBookBeanInfo = DataUtils.parseAllBookBeanInfo(result);
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = startNum;
                message.obj = allBookBeanInfo.getData().getList();
                // sendMessage only queues the message. handleMessage therefore changes the rows
                // after this method has reset the footer, the spinner and mIsLoading.
                mHandler.sendMessage(message);
                if (mBookItemAdapter.mFooterHolder != null) {
                    mBookItemAdapter.mFooterHolder.setData(1);
                }
            } else {
                Message message = Message.obtain();
                message.what = 3;
                mHandler.sendMessage(message);
                // A failed page is asked for again by the next load-more, unless a newer request
                // has moved the offset since.
                if (startNum > 0 && startNum == mStartNum) {
                    // For example, a load-more at offset 20 fails while mStartNum is still 20. The
                    // offset drops back to 10, and the next load-more asks for 20 again. If a
                    // refresh has since set it to 0, nothing changes.
                    mStartNum -= pageSize;
                }
                if (mBookItemAdapter.mFooterHolder != null) {
                    mBookItemAdapter.mFooterHolder.setData(1);
                }
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
            // Both outcomes stop the refresh spinner and let the scroll listener trigger the next
            // load-more.
            mSwipeRefreshLayout.setRefreshing(false);
            mIsLoading = false;
        }
    }

}
