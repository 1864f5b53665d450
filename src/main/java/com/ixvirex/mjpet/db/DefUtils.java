package com.ixvirex.mjpet.db;

import android.net.Uri;

/**
 * The bookshelf provider's authority and the URI of its bookhistory table.
 */
public class DefUtils {
    public static String AUTHORITY = "com.ixvirex.mjpet.booksprovider";

    public static final Uri CONTENT_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/bookhistory");
}
