/*
 * Lazily creates one instance on first use, which opens a private preferences file from the
 * application context and reads strings from it.
 */
package com.ixvirex.mjpet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvirex.mjpet.MyApplication;

/**
 * The app's own preferences file, opened through the application context.
 */
public class SharedPreUtils {
    private static SharedPreUtils sInstance;
    private SharedPreferences sharedReadable;

    private SharedPreUtils() {
        sharedReadable = MyApplication.getContext().getSharedPreferences("IReader_pref", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized SharedPreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreUtils();
        }
        return sInstance;
    }

    public String getString(String key) {
        // A missing key returns an empty string instead of null.
        return sharedReadable.getString(key, "");
    }
}
