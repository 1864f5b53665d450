/*
 * Shows the bookstore and the bookshelf in two stacked containers and switches between them with
 * the bottom tabs. onCreate puts a BooksLayout view straight into the bookstore container and a
 * FifthFragment into the bookshelf container, then marks the bookstore tab as selected. onClick
 * keeps the visible container and the selected tab in step.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvirex.mjpet.R;

/**
 * The launcher: the bookstore and the bookshelf, one shown at a time, and a bottom bar that
 * switches between them or opens About us.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private View bookstore;
    private View bookshelf;
    private View bookstoreTab;
    private View bookshelfTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bookstore = findViewById(R.id.main_bookstore);
        bookshelf = findViewById(R.id.main_bookshelf);
        ((FrameLayout) bookstore).addView(new BooksLayout(this));
        getSupportFragmentManager().beginTransaction().add(R.id.main_bookshelf, new FifthFragment()).commit();

        bookstoreTab = findViewById(R.id.main_tab_bookstore);
        bookshelfTab = findViewById(R.id.main_tab_bookshelf);
        bookstoreTab.setSelected(true);
        bookstoreTab.setOnClickListener(this);
        bookshelfTab.setOnClickListener(this);
        findViewById(R.id.main_tab_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_tab_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
            return;
        }
        boolean store = v.getId() == R.id.main_tab_bookstore;
        // Only visibility changes, so a switch never recreates either container's views or its
        // fragment; INVISIBLE also keeps the hidden container's size in the layout.
        bookstore.setVisibility(store ? View.VISIBLE : View.INVISIBLE);
        bookshelf.setVisibility(store ? View.INVISIBLE : View.VISIBLE);
        bookstoreTab.setSelected(store);
        bookshelfTab.setSelected(!store);
    }
}
