/*
 * Holds the server address and the path pieces that callers join into request URLs, plus helpers
 * for dp conversion, connectivity, blocking HTTP GETs, flags and strings in the private user_info
 * preferences file, and system downloads. BASEURL is not final, and the tests reassign it to send
 * later requests elsewhere. GetDataAsyncTask runs performGetRequest on a background thread.
 */
package com.ixvirex.mjpet.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ixvirex.mjpet.model.bean.BottomAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
    /**
     * The book server; by default the one from stubs/server on this machine.
     */
    public static String BASEURL = "http://127.0.0.1:8765";
    /**
     * The tests build request URLs as BASEURL + CUSTOMURL + one of these paths, for example
     * BASEURL + "/api" + "/category".
     */
    public static final String CUSTOMURL = "/api";
    public static final String BANNERURL = "/banner/";
    public static final String ICONURL = "/icon/";
    public static final String INDEXURL = "/index/";
    public static final String SMALLBUOYURL = "/buoy/";
    public static final String RANDOMURL = "/book/random";
    public static final String CATEGORY = "/category";
    public static final String RANKURL = "/rank/";
    public static final String COMPLETEURL = "/complete/";
    public static final String UNCOMPLETEURL = "/serial/";
    public static final String SEARCHURL = "/search/";
    public static final String BOOKCHAPTERURL = "/book/chapter/";
    public static final String BOOKINFOURL = "book/info/";
    public static final String BOOKRELATEDURL = "book/related/";
    public static final String BOOKRCATALOGDURL = "book/catalog/";
    public static final String BOOKSELFRECOURL = "book/shelf/";
    public static final String BOOKSELF_INIT_KEY = "bookself_init";
    private static final String PREF_NAME = "user_info";

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.0 + 0.5, which casts to 15; 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the NetworkInfo is null, and that counts as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * The body of a GET; a failed connection or any status other than 200 throws.
     */
    public static String performGetRequest(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // The first getResponseCode call performs the request, and any status other than 200
            // throws here before the body is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop. The bytes are collected raw
            // and decoded once as UTF-8, so a multi-byte character split across two 4096-byte
            // reads stays intact.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs after success and after every throw, including the status check.
            conn.disconnect();
        }
    }

    /**
     * "user_sex" is never written by the app, so it reads as "1" until something stores it.
     */
    public static String getUserInfo(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "1");
    }

    public static boolean getBookState(Context context, String key) {
        // An unset key reads as true.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setBookState(Context context, boolean state, String key) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getBookState call right after sees the new state.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, state).apply();
    }

    public static void downLoad(BottomAdInfo.DataBean data, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getSrc()));
        // The system notification stays visible while the download runs and after it completes;
        // the id that enqueue returns is not kept.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
