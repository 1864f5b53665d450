/*
 * Hosts the category screen: three tabs titled with the boy, girl and general books strings,
 * backed by a CategoryActivityAdapter pager. onCreate hides the window title, builds the title
 * array in that order, hands it to the adapter and links the TabLayout to the ViewPager. It then
 * wires the back and search icons; search opens SearchBookActivity and finishes this screen.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixvirex.mjpet.R;
import com.ixvirex.mjpet.ui.adapter.CategoryActivityAdapter;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CategoryActivityAdapter mAdapter;

    private ImageView mSearch;
    private ImageView mBack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_activity);
        // Tab order follows this array; CategoryFragment compares its title against these same
        // strings to choose which data group it shows.
        String[] title = {getResources().getString(R.string.bool_classification_title_boy_text),
                getResources().getString(R.string.book_classification_title_girl_text),
                getResources().getString(R.string.books_title)};
        mTabLayout = findViewById(R.id.class_tablayout);
        // A zero indicator height hides the selected-tab underline.
        mTabLayout.setSelectedTabIndicatorHeight(0);

        mViewPager = findViewById(R.id.class_viewpager);
        mAdapter = new CategoryActivityAdapter(getSupportFragmentManager(),title);

        // Fixed mode with fill gravity splits the width evenly across the three tabs instead of
        // letting them scroll.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mBack = findViewById(R.id.book_back);
        mSearch = findViewById(R.id.book_title_search);
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_back:
                finish();
                break;
            case R.id.book_title_search:
                Intent intent = new Intent(this, SearchBookActivity.class);
                startActivity(intent);
                // Because this screen finishes after opening search, pressing back from search
                // skips it.
                finish();
                break;
        }
    }
}
