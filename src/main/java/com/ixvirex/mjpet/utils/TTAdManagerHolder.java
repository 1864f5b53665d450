package com.ixvirex.mjpet.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    private static TTAdManager sManager;

    public static void init(Context context) {
        sManager = TTAdSdk.init(context, "YOUR_PANGLE_APP_ID");
    }

    /**
     * Null until init has run.
     */
    public static TTAdManager get() {
        return sManager;
    }
}
