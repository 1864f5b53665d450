/*
 * A RelativeLayout built in code that shows a four-page book browser when the network is up and a
 * tap-to-retry offline panel otherwise. The constructor stores the context and runs init, which
 * first records the WebView user agent in the static ua and then checks connectivity. When online,
 * init stacks a tab strip, a divider and a MyViewPager, fills fragments and titles in the same
 * order, and calls addData to bind them. When offline, it adds a panel whose click reruns init.
 * onClick handles the bottom ad and refresh views, and its refresh branch depends on fragments
 * holding the four page types at indexes 0 to 3.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.model.bean.BottomAdInfo;
import com.ixvirex.mjpet.ui.view.MyViewPager;
import com.ixvirex.mjpet.utils.NetworkUtils;
import com.ixvirex.mjpet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BooksLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Every new BooksLayout overwrites this static field, so addData reads its own context instead.
     */
    public static Context mContext;
    /**
     * Corner radius of 10 passed to Glide's RoundedCorners transformation; being static, one
     * instance serves every layout.
     */
    private static RoundedCorners roundedCorners = new RoundedCorners(10);
    /**
     * Shared Glide options: images are clipped to the rounded corners above, and book_default_bg
     * is shown both while loading and when loading fails.
     */
    public static RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).placeholder(R.drawable.book_default_bg).error(R.drawable.book_default_bg);
    private RelativeLayout refreshLayout;
    /**
     * Default WebView user agent, rewritten on each init call; because it is static, the last
     * layout to initialize sets the value every reader sees.
     */
    public static String ua;
    private BottomAdInfo bottomAdInfo;
    private RelativeLayout bottomAd;
    private ImageView bottomImg;
    private TextView bottomName;
    private TextView bottomState;
    private TextView bottomDes;
    /**
     * Pager adapter rebuilt on every addData call; its getItem and getCount both read the
     * fragments list.
     */
    FragmentPagerAdapter adapter = null;
    /**
     * fragments and titles are filled in matching order, so page i gets title i; onClick also
     * casts by index, so the order FirstFragment, SecondFragment, TirdFragment, FourthFragment
     * must hold.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Offline panel, created on the first failed connectivity check and afterwards only shown or
     * hidden, so repeated retries never add it twice.
     */
    private RelativeLayout connState = null;

    public BooksLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        Log.i("yy", "BooksLayout-->init");
        this.setBackgroundColor(getResources().getColor(R.color.white));
        // This WebView is created only to read the default user agent string into the static ua.
        // It is laid out at zero size, never added to the layout, and destroyed once read.
        WebView webView = new WebView(getContext());
        webView.layout(0, 0, 0, 0);
        ua = webView.getSettings().getUserAgentString();
        webView.destroy();

        // Connectivity decides which view tree is built; because the offline panel's click reruns
        // init, this check can run more than once per layout.
        if (NetworkUtils.isAvailable(getContext())) {
            // On a retry that succeeds, the panel from the earlier offline pass is hidden so the
            // pager added below is visible.
            if (connState != null) {
                connState.setVisibility(View.GONE);
            }
            tabLayout = new TabLayout(getContext());
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
            // Each view gets a generated id before a sibling's BELOW rule refers to it; without
            // these ids RelativeLayout could not place the divider under the tabs and the pager
            // under the divider.
            tabLayout.setId(View.generateViewId());
            // Tab strip is 44dp tall and full width, less a 15dp margin on each side.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 44));
            params.setMargins(Utils.dip2px(getContext(), 15), 0, Utils.dip2px(getContext(), 15), 0);

            View lineView = new View(getContext());
            lineView.setId(View.generateViewId());
            lineView.setBackgroundResource(R.color.book_line);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 0.7f));
            lineParams.addRule(RelativeLayout.BELOW, tabLayout.getId());

            viewPager = new MyViewPager(getContext());
            viewPager.setId(View.generateViewId());
            LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pagerParams.addRule(RelativeLayout.BELOW, lineView.getId());

            addView(tabLayout, params);
            addView(lineView, lineParams);
            addView(viewPager, pagerParams);

            FirstFragment fragment1 = new FirstFragment();
            SecondFragment fragment2 = new SecondFragment();

            TirdFragment fragment3 = new TirdFragment();
            FourthFragment fragment4 = new FourthFragment();

            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            fragments.add(fragment4);


            // Four titles for the four fragments, in the same order; addData labels one tab per
            // title.
            titles.add(getResources().getString(R.string.books_main_title));
            titles.add(getResources().getString(R.string.books_man_title));
            titles.add(getResources().getString(R.string.books_woman_title));
            titles.add(getResources().getString(R.string.books_title));

            // Must run after the pager is added and both lists are filled, because addData binds
            // the adapter and then labels the tabs it created.
            addData();
        } else {
            // Only the first offline pass builds the panel: a centered no_network image with the
            // message below it, filling the whole layout.
            if (connState == null) {
                connState = new RelativeLayout(getContext());
                connState.setBackgroundColor(getResources().getColor(R.color.white));
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ImageView img = new ImageView(getContext());
                img.setId(View.generateViewId());
                img.setImageResource(R.drawable.no_network);
                LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                TextView msg = new TextView(getContext());
                msg.setText(R.string.no_network_msg);
                msg.setTextColor(getResources().getColor(R.color.network_failed));
                LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.BELOW, img.getId());
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                addView(connState, params);
                connState.addView(img, imgParams);
                connState.addView(msg, textParams);

                // Tapping anywhere on the panel retries the whole init, including the connectivity
                // check and the user agent read.
                connState.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        init();
                    }
                });
            } else {
                // Later offline passes just show the existing panel again.
                connState.setVisibility(View.VISIBLE);
            }
        }
    }

    MyViewPager viewPager;
    TabLayout tabLayout;

    /**
     * AppCompatActivity is a FragmentActivity, so both branches build the same adapter. If this
     * layout's context is neither, adapter stays null and the pager gets no pages.
     */
    private void addData() {
        if (getContext() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getContext();
            adapter = new FragmentPagerAdapter(appCompatActivity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragments.get(i);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            };

        } else if (getContext() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();
            adapter = new FragmentPagerAdapter(fragmentActivity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return fragments.get(i);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            };
        }

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);    //适配器返回的fragment数，表示缓存数
        // setupWithViewPager creates one tab per adapter page, so with four fragments the loop
        // below finds tabs 0 to 3 for the four titles.
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets the tab_item_layout custom view and its title; only tab 0's text is marked
        // selected, matching the pager's starting page.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_layout);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_item_text).setSelected(true);
            }
            TextView title = tab.getCustomView().findViewById(R.id.tab_item_text);
            title.setText(titles.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id is ignored.
        switch (v.getId()) {
            case R.id.bot_layout:
                // Nothing happens while no ad info is set. Ad type 1 opens the ad's src as a URI
                // in whichever app handles ACTION_VIEW; every other type shows the download
                // message and hands the ad data to Utils.downLoad.
                if (bottomAdInfo != null) {
                    if (bottomAdInfo.getData().getType() == 1) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(bottomAdInfo.getData().getSrc());
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.download_msg), Toast.LENGTH_SHORT).show();
                        Utils.downLoad(bottomAdInfo.getData(), getContext());
                    }
                }
                break;
            case R.id.refresh_layout:
                // Refresh runs only when the network is up; taps while offline do nothing and the
                // refresh view stays visible.
                if (NetworkUtils.isAvailable(getContext())) {
                    Log.i("yy", "BooksLayout-->onClick refresh_layout");
                    refreshLayout.setVisibility(View.GONE);
                    // These casts rely on the fragment order set in init; reordering that list
                    // would make them throw ClassCastException.
                    FirstFragment fragment1 = (FirstFragment) fragments.get(0);
                    fragment1.refreshData();
                    SecondFragment fragment2 = (SecondFragment) fragments.get(1);
                    fragment2.refreshData();
                    TirdFragment fragment3 = (TirdFragment) fragments.get(2);
                    fragment3.refreshData();
                    FourthFragment fragment4 = (FourthFragment) fragments.get(3);
                    fragment4.refreshData();
                }
                break;
        }
    }
}
