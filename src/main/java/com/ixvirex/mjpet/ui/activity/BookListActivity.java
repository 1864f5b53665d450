/*
 * Hosts a ViewPager of book-list pages under a fixed, full-width TabLayout. It hands the intent's
 * type and userSex, plus three tab titles, to BookListAdapter. The tab that opens first is chosen
 * from userSex. The header's back and search images are both handled in onClick.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.ui.adapter.BookListAdapter;

public class BookListActivity extends FragmentActivity implements View.OnClickListener{

    private int type;
    private String userSex;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private BookListAdapter mAdapter;
    private ImageView mSearch, mBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        // The caller must put extras on the intent, since bundle is used without a null check.
        // Type and userSex are passed on unchanged to the adapter.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        userSex = bundle.getString("userSex");
        // Three titles, in the order the tabs show them.
        String title[] = {getResources().getString(R.string.bool_classification_title_boy_text),
                getResources().getString(R.string.book_classification_title_girl_text),
                getResources().getString(R.string.books_title)};
        mTabLayout = findViewById(R.id.class_tablayout);
        //让tabLayout无色
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager = findViewById(R.id.class_viewpager);
        mAdapter = new BookListAdapter(getSupportFragmentManager(), type, userSex, title);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // userSex must hold a decimal integer or parseInt throws. 2 opens the second tab, 4 the
        // third, and any other number the first. Selection comes after setupWithViewPager, which
        // builds the tabs from the adapter, so getTabAt can find them.
        int sex = Integer.parseInt(userSex);
        if (sex == 2) {
            mTabLayout.getTabAt(1).select();
        } else if (sex == 4) {
            mTabLayout.getTabAt(2).select();
        } else {
            mTabLayout.getTabAt(0).select();
        }
        mBack = findViewById(R.id.book_back);
        mSearch = findViewById(R.id.book_title_search);
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.book_back) {
            finish();
        } else if (id == R.id.book_title_search) {
            Intent searchIntent = new Intent(this, SearchBookActivity.class);
            startActivity(searchIntent);
        }
    }
}
