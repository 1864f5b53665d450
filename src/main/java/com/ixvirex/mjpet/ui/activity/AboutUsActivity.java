/*
 * Shows the about screen: it reads the app's own version name through PackageManager into the
 * version text view, and its back image finishes the activity.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirex.mjpet.R;

public class AboutUsActivity extends Activity {

    private TextView mVersionName;
    private ImageView backImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mVersionName = findViewById(R.id.tv_version_name);
        backImg = findViewById(R.id.book_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PackageManager manager = this.getPackageManager();
        try {
            // Flags 0 ask for the app's own package info only. A NameNotFoundException is just
            // logged, and the text view keeps whatever the layout gave it.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            mVersionName.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
