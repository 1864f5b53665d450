/*
 * Shows a bookshelf grid: the books kept in the local store come first, then a recommendation
 * title and the recommended books fetched from the server, with a draggable floating image on top.
 * lazyLoad runs initData. On first launch it imports a recommended list into the store, then reads
 * the store into mRecoList. At the same time it fetches the recommendations into bookData and
 * fetches the floating image. setData runs only once mRecoList and bookData are both non-null, and
 * it rebuilds mBookSelfData, which the adapter shares. The edit label toggles a mode in which the
 * ids in deleteId are removed after a confirmation dialog.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.BookSelfBean;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.model.bean.SmallBuoy;
import com.ixvirex.mjpet.ui.adapter.BookSelfFragmentAdapter;
import com.ixvirex.mjpet.ui.base.BaseFragment;
import com.ixvirex.mjpet.ui.view.CommomDialog;
import com.ixvirex.mjpet.ui.view.DragView;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.OnDragViewClickListener;
import com.ixvirex.mjpet.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FifthFragment extends BaseFragment implements View.OnClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView mEdit;
    private RelativeLayout mBookSelfRemove;
    private DragView dragView;
    private RecoBooksBean bookData;
    /**
     * Last floating-image answer; the drag view's click handler reads its type and url, and does
     * nothing while it is null.
     */
    private SmallBuoy smallBuoy = null;
    /**
     * Ids of stored books chosen for removal; the same set is handed to the adapter through
     * setDelete and is cleared each time edit mode is entered.
     */
    Set<Integer> deleteId = new HashSet<Integer>();
    /**
     * Books read from the local store; null until the first query, and together with bookData it
     * gates every call to setData.
     */
    List<RecoBooksBean.DataBean> mRecoList = null;
    /**
     * Rows shown by the adapter; this one list instance is passed to the adapter, so setData
     * clears and refills it instead of replacing it.
     */
    List<BookSelfBean> mBookSelfData = new ArrayList<BookSelfBean>();
    /**
     * Null until the first setData builds the grid; updateData and the edit button do nothing
     * while it is null.
     */
    private BookSelfFragmentAdapter bookSelfFragmentAdapter=null;
    @Override
    protected int setContentView() {
        return R.layout.fifth_fragment;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void lazyLoad() {
        // Data loading starts here, not in init, so the views from initView already exist when the
        // answers arrive.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateData does nothing until the first setData has created the adapter, so a resume
        // before the first load does not build the shelf.
        updateData();
    }

    private void initView(){
        recyclerView = rootView.findViewById(R.id.fifthRecyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.fifthSwipeLayout);
        //滑动刷新
        swipeRefreshLayout.setRefreshing(true);
        mEdit=rootView.findViewById(R.id.edit_history);
        mEdit.setOnClickListener(this);

        mBookSelfRemove=rootView.findViewById(R.id.book_remove);
        mBookSelfRemove.setVisibility(View.GONE);
        mBookSelfRemove.setOnClickListener(this);

        dragView=rootView.findViewById(R.id.drag_view);
        dragView.setVisibility(View.GONE);
        // A "pic" click with type 1 opens BookInfoActivity with the url string as book id; any
        // other type opens the url with a VIEW intent. A "delete" click only hides the image.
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

    private void initData(){
        String userSex = Utils.getUserInfo(getContext(), "user_sex"); //获取用户性别
        //首次启动的时候，直接使用推荐接口把书籍拉到数据库中
        if(Utils.getBookState(getContext(), Utils.BOOKSELF_INIT_KEY )) {
            new GetDataAsyncTask(new DataCallback() {
                @Override
                public void callbackBookBean(String response) {
                    // A fragment that has left its activity takes no more answers.
                    if (getContext() == null) return;
                    Gson gson = new Gson();
                    RecoBooksBean bookSelf = gson.fromJson(response, RecoBooksBean.class);
                    if (bookSelf != null && bookSelf.getStatus() == 200) {
                        for (RecoBooksBean.DataBean book : bookSelf.getData()){

                            // Icon status 0 and 1 both store chapter -10, 2 stores -1, and any
                            // other status keeps the chapter from the response.
                            if (book.getIcon_status() == 0){
                                book.setChapter(-10);
                            }else if(book.getIcon_status() == 1){
                                book.setChapter(-10);
                            }else if(book.getIcon_status() == 2){
                                book.setChapter(-1);
                            }
                            if (getContext() != null) BookUtils.insertBookSelf(getContext(), book);
                        }
                        Utils.setBookState(getContext(),false, Utils.BOOKSELF_INIT_KEY );

                        // The store is re-read after the import, so the shelf shows the imported
                        // books; setData waits if the recommendations have not arrived yet.
                        mRecoList = BookUtils.queryRecoAllData(getContext());
                        if (bookData != null && mRecoList!= null)setData();
                    }
                }

                // A failed import shows the shelf as stored; the flag stays set, so it is retried.
                @Override
                public void callbackError() {
                    if (getContext() == null) return;
                    mRecoList = BookUtils.queryRecoAllData(getContext());
                    if (bookData != null && mRecoList!= null)setData();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL+"/"+ Utils.BOOKSELFRECOURL + userSex);
        }else{
            // With the import already done, the store is read at once, and setData runs only if
            // bookData came from an earlier load.
            mRecoList = BookUtils.queryRecoAllData(getContext());
            if (bookData != null && mRecoList!= null)setData();
        }
        // 使用AsyncTask在后台获取服务器数据
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                if (getContext() == null) return;
                Gson gson = new Gson();
                // Whichever of this answer and the store read arrives last triggers setData.
                bookData = gson.fromJson(response, RecoBooksBean.class);
                if (bookData != null && mRecoList!= null)setData();
            }

            // A failed request counts as an answer without status 200: the shelf shows with the
            // recommendation title alone.
            @Override
            public void callbackError() {
                if (getContext() == null) return;
                bookData = new RecoBooksBean();
                // bookData was just set, so only the stored list needs checking.
                if (mRecoList!= null)setData();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.RANDOMURL);

        // Floating-image request; a failure is ignored, so the image stays hidden.
        new GetDataAsyncTask(new DataCallback() {
            @Override
            public void callbackBookBean(String response) {
                if (getContext() == null) return;
                Gson gson = new Gson();
                // An empty body parses to null.
                smallBuoy = gson.fromJson(response, SmallBuoy.class);
                if (smallBuoy != null && smallBuoy.getStatus() == 200) {
                    if (!TextUtils.isEmpty(smallBuoy.getData().getImage())) {
                        dragView.setImage(getContext(), smallBuoy.getData().getImage());//图片，点击跳转小说或外部链接

                        if (dragView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) dragView.getParent();
                            // Subtracting the dip2px results for 80 and 170 from the parent's
                            // width and height places the image near the parent's bottom-right
                            // corner; it is shown only once it has a parent.
                            dragView.setX(parent.getWidth() - Utils.dip2px(getContext(), 80.0F));
                            dragView.setY(parent.getHeight() - Utils.dip2px(getContext(), 170.0F));
                            dragView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void callbackError() {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utils.BASEURL + Utils.CUSTOMURL + Utils.SMALLBUOYURL + "1/2");
    }

    /**
     * bookData and mRecoList keep their earlier values, so the first new answer can already call
     * setData with the other part still from the previous load.
     */
    public void refreshData()
    {
        initData();
    }
    /**
     * 设置适配器
     */
    private void setData() {
        // The rows are cleared and the adapter notified before rebuilding, so it never sees a
        // half-built list.
        if (bookSelfFragmentAdapter!= null){
            mBookSelfData.clear();
            bookSelfFragmentAdapter.notifyDataSetChanged();

        }
        Log.d("txhlog","setData");
        // Row order: stored books (type 100), a placeholder (type 10) only when none are stored,
        // the title (type 2), then recommended books (type 101). Example: 2 stored and 3
        // recommended give 100, 100, 2, 101, 101, 101; none stored and a failed request give 10,
        // 2.
        for (int i=0;i<mRecoList.size();i++) {
            BookSelfBean data = new BookSelfBean();
            data.setTitle(false);
            data.setBookData(mRecoList.get(i));
            data.setType(100);
            mBookSelfData.add(data);
        }

        //显示空界面
        if (mRecoList.size() <=0) {
            BookSelfBean listdata = new BookSelfBean();
            listdata.setTitle(true);
            listdata.setType(10);
            mBookSelfData.add(listdata);
        }

        // 推荐分类标题
        BookSelfBean dataReco = new BookSelfBean();
        dataReco.setTitle(true);
        dataReco.setName(getContext().getResources().getString(R.string.book_self_reco));
        dataReco.setType(2);
        mBookSelfData.add(dataReco);

        // Only a status of 200 adds recommended rows; otherwise the title stands alone.
        if (bookData.getStatus() == 200) {
            for (int j = 0; j < bookData.getData().size(); j++) {
                BookSelfBean data = new BookSelfBean();
                data.setTitle(false);
                data.setBookData(bookData.getData().get(j));
                data.setType(101);
                mBookSelfData.add(data);
            }
        }

        // The first call stops the spinner and disables pull-to-refresh, then attaches the adapter
        // in a 3-column grid; later calls only notify the adapter.
        if(bookSelfFragmentAdapter == null){
            // 停止刷新
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
            // 将数据设置给适配器
            bookSelfFragmentAdapter = new BookSelfFragmentAdapter(getContext(), mBookSelfData);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(bookSelfFragmentAdapter);
        }
        else{
            bookSelfFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the store and rebuilds the rows; it is used on resume and after deletion.
     */
    private void updateData(){
        if(bookSelfFragmentAdapter != null) {
            mRecoList = BookUtils.queryRecoAllData(getContext());
            if (bookData != null && mRecoList != null) setData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_history:
                // Edit mode is offered only once the shelf is shown, with at least one stored book.
                // The current label decides whether to enter or leave it; entering starts with
                // nothing selected.
                if (bookSelfFragmentAdapter != null && mRecoList.size()>0){
                    if(mEdit.getText().equals(getResources().getString(R.string.book_self_edit))) {
                        mEdit.setText(R.string.book_self_edit_cancel);
                        mBookSelfRemove.setVisibility(View.VISIBLE);
                        deleteId.clear();
                        bookSelfFragmentAdapter.setDelete(deleteId);
                        // Type 1 on each stored book puts it in edit state for the adapter;
                        // leaving edit mode sets type 0 again.
                        for (RecoBooksBean.DataBean book : mRecoList) {
                            book.setType(1);
                        }
                        bookSelfFragmentAdapter.notifyDataSetChanged();
                    }else{
                        mEdit.setText(R.string.book_self_edit);
                        mBookSelfRemove.setVisibility(View.GONE);
                        for (RecoBooksBean.DataBean book : mRecoList) {
                            book.setType(0);
                        }
                        bookSelfFragmentAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.book_remove:
                // 声明点击确定按钮监听器
                if (deleteId.size()>0) {
                    CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getResources().getString(R.string.dialog_msg),
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                            if(confirm){
                                // Each selected id is deleted by its string form.
                                for(int i : deleteId){
                                    BookUtils.deleteBookSelf(getContext(),i+"");
                                }
                                // The store is re-read so the deleted books drop out of mRecoList
                                // and the rows.
                                updateData();
                                //设置返回状态
                                mBookSelfRemove.setVisibility(View.GONE);
                                mEdit.setText(R.string.book_self_edit);
                                // The label colour depends on whether any stored books remain
                                // after the deletion.
                                if (mRecoList.size()>0){
                                    mEdit.setTextColor(getResources().getColor(R.color.book_tab_blue));
                                }else{
                                    mEdit.setTextColor(getResources().getColor(R.color.book_authour));
                                }
                                dialog.dismiss();
                            }else{
                                // Cancelling leaves edit mode without deleting; deleteId keeps its
                                // ids until edit mode is entered again.
                                mEdit.setText(R.string.book_self_edit);
                                mBookSelfRemove.setVisibility(View.GONE);
                                for (RecoBooksBean.DataBean book : mRecoList) {
                                    book.setType(0);
                                }
                                bookSelfFragmentAdapter.notifyDataSetChanged();
                            }
                            }
                        }).setTitle(null);
                    dialog.show();
                }else{
                    Toast.makeText(getContext(),getResources().getString(R.string.dialog_null_msg),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
