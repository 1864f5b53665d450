/*
 * Shows one channel's home tab: a banner, an icon row and book sections in a vertical list, plus a
 * draggable floating image. lazyLoad and pull-to-refresh both call initData. It clears the earlier
 * answers and starts four requests that run in parallel. The banner, icon and index answers each
 * store their bean. The one that completes the set calls setData, which builds a new HomeAdapter.
 * The index answer is flattened into bookBeans, with a title row for each section followed by that
 * section's items. The floating-image answer positions the drag view and shows it. Subclasses
 * change only channel.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.BannerBean;
import com.ixvirex.mjpet.model.bean.HomeBookBean;
import com.ixvirex.mjpet.model.bean.IconBean;
import com.ixvirex.mjpet.model.bean.IndexBean;
import com.ixvirex.mjpet.model.bean.SmallBuoy;
import com.ixvirex.mjpet.ui.adapter.HomeAdapter;
import com.ixvirex.mjpet.ui.base.BaseFragment;
import com.ixvirex.mjpet.ui.view.DragView;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.OnDragViewClickListener;
import com.ixvirex.mjpet.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DragView dragView;
    /**
     * The banner, icon, index and floating-image answers; each is null until its request answers,
     * and each load sets all four back to null.
     */
    private IconBean iconBean = null;
    private BannerBean bannerBean = null;
    private IndexBean indexBean = null;
    private SmallBuoy smallBuoy = null;
    /**
     * Flattened section rows handed to HomeAdapter; the index callback rebuilds this list.
     */
    List<HomeBookBean> bookBeans = new ArrayList<>();
    /**
     * The channel whose icons and sections this tab shows: 3 featured; subclasses name 1, 2 or 4.
     */
    protected String channel = "3";

    @Override
    protected int setContentView() {
        return R.layout.first_fragment;
    }

    @Override
    protected void init() {
        recyclerView = rootView.findViewById(R.id.firstRecyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.firstSwipeLayout);
        //滑动刷新
        swipeRefreshLayout.setRefreshing(true);
        // Pulling down reruns all four requests through refreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        dragView=rootView.findViewById(R.id.drag_view);
        dragView.setVisibility(View.GONE);
        // A "pic" click with type 1 opens BookInfoActivity with the url string as book id; any
        // other type opens the url with a VIEW intent. A "delete" click hides the image.
        dragView.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String strType,String strData) {
                if(strType.equals("pic")){
                    if(smallBuoy!=null){
                        if(smallBuoy.getData().getType() == 1){
                            Intent intent = new Intent(getContext(), BookInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("bookId",smallBuoy.getData().getUrl()+"");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(smallBuoy.getData().getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                }
                else if(strType.equals("delete")){
                    dragView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initData() {
        // Resetting the beans makes setData wait until this load's banner, icon and index requests
        // have all answered.
        iconBean = null;
        bannerBean = null;
        indexBean = null;
        smallBuoy = null;
        bookBeans.clear();
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                Gson gson = new Gson();
                bannerBean = gson.fromJson(response, BannerBean.class);
                // The banner, icon and index requests finish in any order. Whichever completes the
                // set calls setData, and a non-null indexBean marks the index as loaded.
                if (bannerBean != null && iconBean != null && indexBean != null) setData();
            }

            @Override
            public void callbackError() {
                // Any single failure stops the spinner and shows a toast, unless the fragment has
                // left its activity. The other requests keep running.
                if (getActivity() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), getText(R.string.tip_net_error), Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.BANNERURL + "1" );

        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                Gson gson = new Gson();
                iconBean = gson.fromJson(response, IconBean.class);
                if (bannerBean != null && iconBean != null && indexBean != null) setData();
            }

            @Override
            public void callbackError() {
                if (getActivity() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), getText(R.string.tip_net_error), Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.ICONURL + channel );

        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                Gson gson = new Gson();
                indexBean = gson.fromJson(response, IndexBean.class);
                // Each section adds one title row and then its items, each item tagged with its
                // section id. Example: sections with 3 and 1 items give title, 3 items, title, 1
                // item, which is 6 rows.
                if (indexBean.getStatus() == 200) {
                    // An earlier load's answer may have filled the list since initData cleared it.
                    bookBeans.clear();
                    for (int j = 0; j < indexBean.getData().size(); j++) {
                        HomeBookBean bookBean = new HomeBookBean();//推荐列表标题
                        bookBean.setId(indexBean.getData().get(j).getId());
                        bookBean.setName(indexBean.getData().get(j).getName());
                        bookBean.setRight(indexBean.getData().get(j).getRight());
                        bookBean.setTitile(true);   //Title tag
                        bookBeans.add(bookBean);

                        List<IndexBean.DataBean.ListBean> list = indexBean.getData().get(j).getList();
                        for (int i = 0; i < list.size(); i++) {
                            HomeBookBean bean = new HomeBookBean();
                            bean.setItem(list.get(i));
                            bean.setTitile(false);
                            bean.setTypeId(indexBean.getData().get(j).getId());
                            bookBeans.add(bean);
                        }
                    }
                }
                // A response with no sections, or without status 200, leaves bookBeans empty, and
                // the banner and icons are shown alone.
                if (bannerBean != null && iconBean != null && indexBean != null)
                    setData();
            }

            @Override
            public void callbackError() {
                if (getActivity() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), getText(R.string.tip_net_error), Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.INDEXURL + channel);

        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                if (getActivity() == null) return;
                Gson gson = new Gson();
                // An empty body parses to null.
                smallBuoy = gson.fromJson(response, SmallBuoy.class);
                // The image shows only for status 200 with a non-empty image address; otherwise
                // the view stays hidden.
                if (smallBuoy != null && smallBuoy.getStatus() == 200) {
                    if (!TextUtils.isEmpty(smallBuoy.getData().getImage())) {
                        dragView.setImage(getContext(), smallBuoy.getData().getImage());//图片，点击跳转小说或外部链接

                        if (dragView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) dragView.getParent();
                            // Subtracting the dip2px results for 80 and 170 from the parent's
                            // width and height places the image near the bottom-right corner.
                            dragView.setX(parent.getWidth() - Utils.dip2px(getContext(), 80.0F));
                            dragView.setY(parent.getHeight() - Utils.dip2px(getContext(), 170.0F));
                            dragView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void callbackError() {
                // Unlike the bookshelf tab, a floating-image failure here also stops the spinner
                // and shows the network toast.
                if (getActivity() == null) return;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), getText(R.string.tip_net_error), Toast.LENGTH_SHORT).show();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.SMALLBUOYURL + "3/1");
    }

    /**
     * 设置适配器
     */
    private void setData() {
        // Each call builds a new adapter and layout manager from the current beans instead of
        // notifying an existing adapter.
        swipeRefreshLayout.setRefreshing(false);
        HomeAdapter adapter = new HomeAdapter(getContext(), bannerBean, iconBean, bookBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Public entry that runs the same full load as lazyLoad and pull-to-refresh.
     */
    public void refreshData() {
        initData();
    }
}
