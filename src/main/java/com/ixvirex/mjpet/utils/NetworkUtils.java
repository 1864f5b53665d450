/*
 * Reports whether the device has a connected active network, using Utils.
 */
package com.ixvirex.mjpet.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isAvailable(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
