/*
 * Turns a GET into its body, or into null on any failure, and parses JSON bodies into category and
 * book-list beans with a new Gson on each call.
 */
package com.ixvirex.mjpet.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.model.bean.CategoryBean;

public class DataUtils {
    /**
     * The body of a GET, or null when the request fails.
     */
    public static String sendJsonGet(String url) {
        try {
            return Utils.performGetRequest(url);
        } catch (Exception e) {
            Log.e("txhlog", "sendJsonGet err=" + e.toString());
            // GetDataAsyncTask reads null as the error case, so every kind of failure ends up
            // here.
            return null;
        }
    }

    public static CategoryBean parseCategoryInfo(String json) {
        return new Gson().fromJson(json, CategoryBean.class);
    }

    public static AllBookBean parseAllBookBeanInfo(String json) {
        return new Gson().fromJson(json, AllBookBean.class);
    }
}
