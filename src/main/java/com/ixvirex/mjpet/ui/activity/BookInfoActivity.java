/*
 * Shows one book's details for the id passed in the launching intent, plus a list of related books
 * and one ad. When the device is online, initData starts two async requests. Their callbacks parse
 * the JSON with Gson: the details callback fills the header, stats, keywords and bookshelf button,
 * and the related-books callback builds the list adapter. It also loads a single express ad into a
 * container. The parsed details stay in bookInfoBean, which onResume and the click handlers read
 * later, so any tap that comes before the details arrive does nothing for the bookshelf or reading
 * actions. initView must run before initData, because the async callbacks write into views that
 * initView looks up.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.db.BookUtils;
import com.ixvirex.mjpet.dialog.DislikeDialog;
import com.ixvirex.mjpet.interfaces.DataCallback;
import com.ixvirex.mjpet.model.bean.BookInfoBean;
import com.ixvirex.mjpet.model.bean.BottomAdInfo;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.model.bean.DiLeAPKBean;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.ui.adapter.BookInfoAdapter;
import com.ixvirex.mjpet.ui.view.MyListView;
import com.ixvirex.mjpet.utils.BlurUtil;
import com.ixvirex.mjpet.utils.GetDataAsyncTask;
import com.ixvirex.mjpet.utils.SharedPreUtils;
import com.ixvirex.mjpet.utils.TTAdManagerHolder;
import com.ixvirex.mjpet.utils.UIUtils;
import com.ixvirex.mjpet.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

/**
 * One onClick switch handles every view registered with this as its listener, choosing the action
 * by view id.
 */
public class BookInfoActivity extends Activity implements View.OnClickListener{

    /**
     * Log tag used by the ad-loading and ad-render log lines.
     */
    private static final String TAG = "yy";

    private TextView title;
    private ImageView backIcon;
    private ImageView searchIcon;
    private ImageView bookIcon;
    private TextView bookName;
    private TextView bookAuthor;
    private TextView bookState;
    private TextView bookSize;
    private TextView bookType;
    private TextView bookDes;
    private TextView bookCataLog;
    private TextView bookCataLogState;
    private TextView bookVersionInfo;
    private TextView popularity;
    private TextView popularityUnit;
    private TextView score;
    private TextView online;
    private LinearLayout keyWordLay;
    private RelativeLayout recoLangLay;
    private TextView recoLang;
    private TextView recoMore;
    private TextView recoTitle;
    private MyListView recoList;
    private TextView addBookSelf;
    private ImageView moreInfo;
    private RelativeLayout checkNetWork;

    private RelativeLayout bookCataLogLay;
    private LinearLayout bookDesLay;

    /**
     * Holds no image of its own here; its background becomes the blurred book cover once the cover
     * bitmap loads.
     */
    private ImageView bookInfoLay;
    /**
     * Divider beside the ad: it is shown only after an ad view renders, and hidden again on a load
     * error or a dislike selection.
     */
    private View bookInfoLine1;
    private FrameLayout mAdContainer;
    private TTAdNative mTTAdNative;
    /**
     * First ad from the most recent load; listeners are bound to it before it is rendered.
     */
    private TTNativeExpressAd mTTInfoAd;

    /**
     * Id string taken from the intent extras; it is appended to every request URL built in this
     * activity.
     */
    private String bookId;

    /**
     * Recomputed in both initData and onResume, so it reflects connectivity at the last of those
     * calls.
     */
    private boolean netWorkState;

    /**
     * Stays null until the details response is parsed; a parsed response with a status other than
     * 200 is kept too, which is why callers check both data and status.
     */
    private BookInfoBean bookInfoBean = null;
    private BottomAdInfo bottomAdInfo = null;
    private DiLeAPKBean apkBean = null;

    /**
     * Created by the first related-books response with status 200 (or by the more button's
     * response); the list's item-click handler reads rows from it.
     */
    private BookInfoAdapter adapter;

    /**
     * Set just before render() so the render callbacks can log elapsed milliseconds.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_info_activity);
        Bundle bundle = getIntent().getExtras();
        // getExtras() can return null when the intent carries no extras, so callers must always
        // put a bookId bundle, as the related-list click below does.
        bookId = bundle.getString("bookId");
        // Order matters: initData's callbacks write into the view fields assigned by initView.
        initView();
        initData();
    }

    /**
     * Looks up every view and registers this activity as click listener on the back, search,
     * refresh, description, catalog, more, add-to-shelf and read buttons.
     */
    void initView(){
        title = findViewById(R.id.book_title);
        title.setVisibility(View.GONE);
        checkNetWork = findViewById(R.id.refresh_layout);
        checkNetWork.setOnClickListener(this);
        bookInfoLay = findViewById(R.id.book_info_lay);
        backIcon = findViewById(R.id.book_info_back);
        searchIcon = findViewById(R.id.book_info_search);
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        bookIcon = findViewById(R.id.book_icon);
        bookName = findViewById(R.id.book_name);
        bookAuthor = findViewById(R.id.book_author);
        bookState = findViewById(R.id.book_state);
        bookSize = findViewById(R.id.book_size);
        bookType = findViewById(R.id.book_type);
        bookDes = findViewById(R.id.book_description);
        // The description starts collapsed to three lines with a trailing ellipsis; tapping its
        // layout removes both limits.
        bookDes.setMaxLines(3);
        bookDes.setEllipsize(TextUtils.TruncateAt.END);
        bookDesLay = findViewById(R.id.description_layout);
        moreInfo = findViewById(R.id.more_info);
        bookDesLay.setOnClickListener(this);
        bookCataLogLay = findViewById(R.id.book_catalog_lay);
        bookCataLogLay.setOnClickListener(this);
        bookCataLog = findViewById(R.id.book_catalog_size);
        bookCataLogState = findViewById(R.id.book_catalog_state);
        bookVersionInfo = findViewById(R.id.version_info);
        popularity = findViewById(R.id.popularity);
        popularityUnit = findViewById(R.id.popularity_unit);
        score = findViewById(R.id.score);
        online = findViewById(R.id.online);
        keyWordLay = findViewById(R.id.keyword_layout);
        recoLangLay = findViewById(R.id.recommended_language_layout);
        recoLang = findViewById(R.id.recommended_language);
        recoMore = findViewById(R.id.reco_more);
        recoMore.setOnClickListener(this);
        recoTitle = findViewById(R.id.reco_title);
        recoList = findViewById(R.id.reco_book_list);

        // Removes the dividers and the pressed highlight (a fully transparent color), and makes
        // the list not focusable.
        recoList.setDividerHeight(0);
        recoList.setSelector(new ColorDrawable(0));
        recoList.setFocusable(false);
        recoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this same activity for the tapped related book, so each
                // tap adds another details screen to the back stack.
                Intent intent = new Intent(BookInfoActivity.this,BookInfoActivity.class);
                Bundle bundle = new Bundle();
                // The "" prefix turns the row's id into the string form that onCreate reads back
                // as bookId.
                bundle.putString("bookId",""+adapter.getItem(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        addBookSelf = findViewById(R.id.add_bookself);
        addBookSelf.setOnClickListener(this);
        findViewById(R.id.read_now).setOnClickListener(this);

        bookInfoLine1 = findViewById(R.id.book_info_line_1);
        mAdContainer = findViewById(R.id.ad_container);
    }

    /**
     * Online, it hides the refresh layout and starts the details request, the related-books
     * request and the ad load. Offline, it shows the refresh layout, and tapping that layout calls
     * this method again.
     */
    void initData(){
        netWorkState = Utils.isNetworkConnected(this);
        if (netWorkState){
            checkNetWork.setVisibility(View.GONE);
            new GetDataAsyncTask(new DataCallback() {
                @Override
                public void callbackBookBean(String result) {
                    Gson gson = new Gson();
                    bookInfoBean = gson.fromJson(result,BookInfoBean.class);
                    // Only a non-null response with status 200 fills the views; any other result
                    // leaves them at their layout defaults.
                    if(bookInfoBean !=null && bookInfoBean.getStatus()==200){
                        // Glide is skipped once the activity is finishing or destroyed; the text
                        // setters below still run either way.
                        if(!isDestroy(BookInfoActivity.this)){
                            Glide.with(getApplicationContext())
                                    .load(bookInfoBean.getData().getCover())
                                    .apply(BooksLayout.options)
                                    .into(bookIcon);
                            // Loads the same cover a second time as a raw Bitmap, passes it to
                            // BlurUtil.apply with 25, and uses the returned bitmap as the header
                            // background.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(bookInfoBean.getData().getCover())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            BitmapDrawable drawable = new BitmapDrawable(BlurUtil.apply(BookInfoActivity.this,resource,25));
                                            bookInfoLay.setBackground(drawable);
                                        }
                                    });
                        }

                        bookName.setText(bookInfoBean.getData().getName());
                        bookAuthor.setText(bookInfoBean.getData().getAuthor());

                        // complete_status 1 picks the finished string; any other value picks the
                        // ongoing string. The two state labels use different colors for finished
                        // (book_info_state vs book_state) but share blue for ongoing.
                        bookState.setText(bookInfoBean.getData().getComplete_status()==1?R.string.book_state_done:R.string.book_state);
                        bookState.setTextColor(bookInfoBean.getData().getComplete_status()==1?getResources().getColor(R.color.book_info_state):getResources().getColor(R.color.book_tab_blue));
                        bookCataLogState.setText(bookInfoBean.getData().getComplete_status()==1?R.string.book_state_done:R.string.book_state);
                        bookCataLogState.setTextColor(bookInfoBean.getData().getComplete_status()==1?getResources().getColor(R.color.book_state):getResources().getColor(R.color.book_tab_blue));
                        bookType.setText(bookInfoBean.getData().getCategory_name());
                        // The word count and chapter count are inserted into the format templates
                        // stored as string resources.
                        bookSize.setText(String.format(getResources().getString(R.string.book_size),bookInfoBean.getData().getWord_count()));
                        bookDes.setText(bookInfoBean.getData().getBrief());
                        bookCataLog.setText(String.format(getResources().getString(R.string.book_catalog_size),bookInfoBean.getData().getChapter_count()));
                        // Looked up in the local database by the id from the response, not by
                        // bookId, before the state is stored on the bean further down.
                        boolean inBookshelf = BookUtils.queryRecoData(BookInfoActivity.this,""+bookInfoBean.getData().getId());
                        // Below 10000 the raw count is shown and the unit view is hidden. From
                        // 10000 up the count is divided by 10000, keeping the fraction, and the unit
                        // string is shown, so 9999 shows "9999" and 12500 shows "1.25".
                        if(bookInfoBean.getData().getPopularity()<10000){
                            popularity.setText(""+bookInfoBean.getData().getPopularity());
                            popularityUnit.setVisibility(View.GONE);
                        }else{
                            popularity.setText(""+((double)bookInfoBean.getData().getPopularity()/10000));
                            popularityUnit.setText(getResources().getString(R.string.popularity_unit));
                        }
                        score.setText(""+bookInfoBean.getData().getScore());
                        online.setText(""+bookInfoBean.getData().getOnline_count());

                        String keyStr = bookInfoBean.getData().getKeywords();
                        if(!TextUtils.isEmpty(keyStr)){
                            // The keywords are split on commas, and each becomes a styled TextView
                            // followed by a spacer 10dp wide and 10px tall. For example, "a,b"
                            // adds tv(a), spacer, tv(b), spacer. An empty or null string hides the
                            // row instead.
                            String[] key = keyStr.split(",");
                            for (int i=0;i<key.length;i++){
                                TextView tv = new TextView(BookInfoActivity.this);
                                tv.setTextColor(getResources().getColor(R.color.nb_read_menu_night_border));
                                tv.setTextSize(13);
                                tv.setText(key[i]);
                                tv.setBackgroundResource(R.drawable.textview_bg);
                                View view = new View(BookInfoActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(BookInfoActivity.this,10),10));
                                keyWordLay.addView(tv);
                                keyWordLay.addView(view);
                            }
                        }else {
                            keyWordLay.setVisibility(View.GONE);
                        }

                        String recostr=bookInfoBean.getData().getRecommend_text();
                        // The recommendation row is shown only for non-empty text, and its
                        // visibility is set explicitly in both branches.
                        if (TextUtils.isEmpty(recostr)){
                            recoLangLay.setVisibility(View.GONE);
                        }else {
                            recoLangLay.setVisibility(View.VISIBLE);
                            recoLang.setText(recostr);
                        }

                        bookVersionInfo.setText(bookInfoBean.getData().getCopyright_info());


                        // Storing the flag on the data bean lets the add-to-shelf click see that
                        // the book is already saved and skip inserting it again.
                        bookInfoBean.getData().setState(inBookshelf);
                        // Only a saved book changes the button text; otherwise only the color is
                        // set and the text keeps its layout default.
                        if(inBookshelf){
                            addBookSelf.setText(R.string.has_add_to_bookshelf);
                            addBookSelf.setTextColor(getResources().getColor(R.color.hot_search_color));
                        }else {
                            addBookSelf.setTextColor(getResources().getColor(R.color.tab_select_text_color));
                        }
                    }
                }
                @Override
                public void callbackError() {
                }
            }).execute(Utils.BASEURL+Utils.CUSTOMURL+"/"+Utils.BOOKINFOURL+ bookId);

            // The adapter is created here, or by the more button's response, on status 200.
            new GetDataAsyncTask(new DataCallback() {
                @Override
                public void callbackBookBean(String result) {
                    Gson gson = new Gson();
                    RecoBooksBean books = gson.fromJson(result,RecoBooksBean.class);
                    if(books!=null && books.getStatus()==200){
                        adapter = new BookInfoAdapter(BookInfoActivity.this,books.getData());
                        recoList.setAdapter(adapter);
                    }
                }
                @Override
                public void callbackError() {

                }
            }).execute(Utils.BASEURL+Utils.CUSTOMURL+"/"+Utils.BOOKRELATEDURL+ bookId);

            // One ad request is made per initData call, so each tap on the refresh layout asks for
            // a fresh ad.
            loadTTExpressInfoAd("945434328");
        }else{
            checkNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        netWorkState = Utils.isNetworkConnected(this);
        // Regaining the network here only hides the refresh layout; the requests are started only
        // by initData.
        if (netWorkState){
            checkNetWork.setVisibility(View.GONE);
            if(bookInfoBean !=null && bookInfoBean.getData()!=null){
                boolean inBookshelf = BookUtils.queryRecoData(BookInfoActivity.this,""+bookInfoBean.getData().getId());
                bookInfoBean.getData().setState(inBookshelf);
                if(inBookshelf){
                    addBookSelf.setText(R.string.has_add_to_bookshelf);
                    addBookSelf.setTextColor(getResources().getColor(R.color.hot_search_color));
                }else {
                    addBookSelf.setTextColor(getResources().getColor(R.color.tab_select_text_color));
                }
            }
        }else{
            checkNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.book_info_back:
                finish();
                break;
            case R.id.book_info_search:
                startActivity(new Intent(this,SearchBookActivity.class));
                break;
            case R.id.reco_more:
                // This repeats the related-books request and passes the result to the adapter. Before
                // the first related-books response has made the adapter, or after it failed, this
                // response makes it.
                new GetDataAsyncTask(new DataCallback() {
                    @Override
                    public void callbackBookBean(String result) {
                        Gson gson = new Gson();
                        RecoBooksBean books = gson.fromJson(result,RecoBooksBean.class);
                        if(books!=null && books.getStatus()==200){
                            if(adapter == null){
                                adapter = new BookInfoAdapter(BookInfoActivity.this,books.getData());
                                recoList.setAdapter(adapter);
                            }else{
                                adapter.refreshData(books.getData());
                            }
                        }
                    }
                    @Override
                    public void callbackError() {

                    }
                }).execute(Utils.BASEURL+Utils.CUSTOMURL+"/"+Utils.BOOKRELATEDURL+ bookId);
                break;
            case R.id.description_layout:
                // Expansion is one-way: the more icon is hidden and the line limit and ellipsis
                // are lifted, and nothing in this class collapses the description again.
                moreInfo.setVisibility(View.GONE);
                bookDes.setMaxLines(Integer.MAX_VALUE);
                bookDes.setEllipsize(null);
                break;
            case R.id.book_catalog_lay:
                // The catalog screen gets its request URL, the chapter-count text exactly as
                // displayed, and the details bean. That bean is null when no details have loaded.
                Intent intent = new Intent(this,CataLogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("catalogUrl",Utils.BASEURL+Utils.CUSTOMURL+"/"+Utils.BOOKRCATALOGDURL+bookId);
                bundle.putString("catalog",bookCataLog.getText().toString());
                bundle.putSerializable("bookInfo",bookInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.add_bookself:
                // book details may not have loaded yet
                if (bookInfoBean != null && bookInfoBean.getData() != null && !bookInfoBean.getData().isState()){
                    // Inserting into the database needs status 200. The flag and button update
                    // below run whenever the outer check passes.
                    if(bookInfoBean !=null && bookInfoBean.getStatus() == 200){
                        // Copies six fields (author, brief, cover, name, create time, id) into the
                        // bean type that BookUtils.insertBookSelf takes.
                        RecoBooksBean.DataBean b = new RecoBooksBean.DataBean();
                        b.setAuthor(bookInfoBean.getData().getAuthor());
                        b.setBrief(bookInfoBean.getData().getBrief());
                        b.setCover(bookInfoBean.getData().getCover());
                        b.setName(bookInfoBean.getData().getName());
                        b.setCreate_time(bookInfoBean.getData().getCreate_time());
                        b.setId(bookInfoBean.getData().getId());
                        BookUtils.insertBookSelf(BookInfoActivity.this,b);
                    }
                    bookInfoBean.getData().setState(true);
                    addBookSelf.setText(R.string.has_add_to_bookshelf);
                    addBookSelf.setTextColor(getResources().getColor(R.color.hot_search_color));
                }

                break;
            case R.id.read_now:
                // Reading starts only after a status-200 details response. Ten fields are copied
                // into a CollBookBean, and the stored token is passed along with it.
                if(bookInfoBean !=null && bookInfoBean.getStatus() == 200){
                    CollBookBean b = new CollBookBean();
                    b.setId(bookInfoBean.getData().getId());
                    b.setName(bookInfoBean.getData().getName());
                    b.setAuthor(bookInfoBean.getData().getAuthor());
                    b.setWord_count(bookInfoBean.getData().getWord_count());
                    b.setCover(bookInfoBean.getData().getCover());
                    b.setBrief(bookInfoBean.getData().getBrief());
                    b.setCategory_name(bookInfoBean.getData().getCategory_name());
                    b.setComplete_status(bookInfoBean.getData().getComplete_status());
                    b.setCreate_time(bookInfoBean.getData().getCreate_time());
                    b.setChapter_count(bookInfoBean.getData().getChapter_count());
                    String token = SharedPreUtils.getInstance().getString("KEY_TOKEN");
                    Intent readIntent = new Intent();
                    readIntent.setClass(BookInfoActivity.this, ReadActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on the reader intent even though it is started
                    // from an activity.
                    readIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    readIntent.putExtra("extra_coll_book", b);
                    readIntent.putExtra("extra_token", token);
                    startActivity(readIntent);
                }

                break;
            case R.id.refresh_layout:
                // Reruns the whole load, including the ad request.
                initData();
                break;
            case R.id.bot_layout:
                // A type of 1 opens the ad's src as a VIEW intent; any other type shows a toast
                // and hands the data to Utils.downLoad.
                if (bottomAdInfo!=null){
                    if(bottomAdInfo.getData().getType()==1){
                        Intent bIntent = new Intent();
                        bIntent.setAction("android.intent.action.VIEW");
                        Uri connUrl = Uri.parse(bottomAdInfo.getData().getSrc());
                        bIntent.setData(connUrl);
                        startActivity(bIntent);
                    }else{
                        Toast.makeText(this,getResources().getString(R.string.download_msg),Toast.LENGTH_SHORT).show();
                        Utils.downLoad(bottomAdInfo.getData(),this);
                    }
                }
                break;
        }
    }


    public boolean isMainThread(){
        // True only when the calling thread is the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public boolean isDestroy( Activity mActivity) {
        // isDestroyed exists only from API 17, so the version check guards the call. The activity
        // counts as gone if it is null, finishing, or destroyed on those versions.
        if (mActivity== null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the native ad loader from the shared holder and asks for permissions if needed. It
     * then clears the container and requests exactly one express ad sized to the screen width in
     * dp, with height 0.
     */
    private void loadTTExpressInfoAd(String codeId) {
        Log.i(TAG, "loadExpressInfoAd codeId=" + codeId);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        // Clearing first means a reload started from the refresh layout never shows an old ad next
        // to a new one.
        mAdContainer.removeAllViews();

        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is emptied and the divider hidden, so no blank ad
                // space is left.
                Log.i(TAG, "onError code=" + code + ",message=" + message);
                mAdContainer.removeAllViews();
                bookInfoLine1.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "onNativeExpressInfoAdLoad 00 size=" + ads.size());

                // With no ads the method returns without touching the container or the divider.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.i(TAG, "onNativeExpressInfoAdLoad size=" + ads.size());
                // Only the first ad is used; its listener is bound before render() so the render
                // result is reported to it.
                mTTInfoAd = ads.get(0);
                bindInfoAdListener(mTTInfoAd);
                startTime = System.currentTimeMillis();
                mTTInfoAd.render();
            }
        });
    }

    /**
     * Render success puts the ad view into the container and shows the divider, while a render
     * failure is only logged. The dislike handler is always bound with the default style. The
     * download listener, whose callbacks all do nothing, is attached only to download-type ads.
     */
    private void bindInfoAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "onRenderFail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, "onRenderSuccess:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
                bookInfoLine1.setVisibility(View.VISIBLE);
            }
        });
        bindDislikeInfoAd(ad, false);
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * With customStyle the app's own DislikeDialog is built from the ad's filter words, and
     * nothing is bound when there are none. Without it, which is the only way this class calls it,
     * the ad SDK's callback is tied to this activity. Picking a reason in either path removes the
     * ad and hides the divider.
     */
    private void bindDislikeInfoAd(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    mAdContainer.removeAllViews();
                    bookInfoLine1.setVisibility(View.GONE);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mAdContainer.removeAllViews();
                bookInfoLine1.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }
}
