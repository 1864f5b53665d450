/*
 * Exposes two SQLite tables, bookself and bookhistory, as a ContentProvider. Each table has a list
 * path and a "/#" item path. Every CRUD method follows the same route: match the URI to a code,
 * turn the code into a table name with tableFromMatch, open the writable database, run the
 * operation on that table, and notify observers. Item URIs resolve to the same table as list URIs,
 * and the numeric id in the path is never added to the selection, so callers must filter through
 * selection themselves.
 */
package com.ixvirex.mjpet.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class BookProvider extends ContentProvider {
	String TAG="UI_UninstallAppProvider";

	public static final String SELECT_SINGLE = "vnd.android.cursor.item/vnd.";
	public static final String SELECT_ALL = "vnd.android.cursor.dir/vnd.";

    public static final int BOOKSELF_CODE = 62;
    public static final int BOOKSELF_ITEM_CODE = 63;
	
    public static final int HISTORY_CODE = 66;
	public static final int HISTORY_ITEM_CODE = 67;
	
	/**
	 * A URI that was never registered matches as NO_MATCH (-1), and "#" matches only a numeric
	 * segment. For example, bookself/5 gives 63, while bookself/abc gives NO_MATCH.
	 */
	private static UriMatcher sUriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
        sUriMatcher.addURI(DefUtils.AUTHORITY, "bookself", BOOKSELF_CODE);
        sUriMatcher.addURI(DefUtils.AUTHORITY, "bookself/#", BOOKSELF_ITEM_CODE);

        sUriMatcher.addURI(DefUtils.AUTHORITY, "bookhistory", HISTORY_CODE);
        sUriMatcher.addURI(DefUtils.AUTHORITY, "bookhistory/#", HISTORY_ITEM_CODE);
	}

	private SQLiteOpenHelper mOpenHelper = null;

	/**
	 * An unknown URI gives an empty string, not null. For example, bookhistory/3 gives
	 * "vnd.android.cursor.item/vnd.bookhistory".
	 */
	@Override
	public String getType(Uri uri) {
		String temp = "";
		switch (sUriMatcher.match(uri)) {
        case BOOKSELF_CODE:
			temp = SELECT_ALL + "bookself";
			break;
        case BOOKSELF_ITEM_CODE:
			temp = SELECT_SINGLE + "bookself";
			break;
        case HISTORY_CODE:
        	temp = SELECT_ALL + "bookhistory";
        	break;
        case HISTORY_ITEM_CODE:
        	temp = SELECT_SINGLE + "bookhistory";
        	break;
		default:
			Log.e("txhlog", " getType(Uri uri) UNKNOW uri:" + uri);
			break;
		}
		return temp;
	}

	/**
	 * Reassigned on every insert, delete, update and query, so it only holds the most recent
	 * handle.
	 */
	private SQLiteDatabase db = null;

	/**
	 * Returns null for any code it does not list, and callers pass that result straight to
	 * SQLiteDatabase.
	 */
	private String tableFromMatch(int match_code) {
		String tbName = null;
		switch (match_code) {
        case BOOKSELF_CODE:
        case BOOKSELF_ITEM_CODE:
			tbName = "bookself";
			break;
        case HISTORY_CODE:
        case HISTORY_ITEM_CODE:
        	tbName = "bookhistory";
        	break;
		default:
			Log.e("txhlog", " tableFromMatch() UNKNOW code:" + match_code);
			break;
		}
		return tbName;
	}

	private SQLiteDatabase getWritableDatabase() {
		return mOpenHelper.getWritableDatabase();
	}

	@Override
	public boolean onCreate() {
		// Creating the helper does not open the database; that first happens inside
		// getWritableDatabase().
		mOpenHelper = new DataBaseHelper(getContext());
		// For the package com.ixvirex.mjpet this gives "com.ixvirex.mjpet.booksprovider".
		DefUtils.AUTHORITY = getContext().getPackageName() + ".booksprovider";
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		db = getWritableDatabase();
		int match_code = sUriMatcher.match(uri);
		String tname = tableFromMatch(match_code);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a URI
		// and a notification. For example, row 7 returns the request URI with "/7" appended.
		long rid = db.insert(tname, null, values);
		if (rid > 0) {
			Uri insertId_uri = ContentUris.withAppendedId(uri, rid);
			getContext().getContentResolver().notifyChange(insertId_uri, null);
			return insertId_uri;
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		db = getWritableDatabase();
		int match_code = sUriMatcher.match(uri);
		String tname = tableFromMatch(match_code);
		int rid = db.delete(tname, selection, selectionArgs);
		// Observers are notified even when zero rows were deleted, and the same holds for update
		// below.
		getContext().getContentResolver().notifyChange(uri, null);
		return rid;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		db = getWritableDatabase();
		int match_code = sUriMatcher.match(uri);
		String tname = tableFromMatch(match_code);
		int rid = db.update(tname, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return rid;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cur;
		db = getWritableDatabase();
		int match_code = sUriMatcher.match(uri);
		String tname = tableFromMatch(match_code);
		cur = db.query(tname, projection, selection, selectionArgs, null, null,
				sortOrder);
		// An empty cursor gets no notification URI, so it will not be told about later inserts.
		if (null != cur && cur.getCount() > 0) {
			cur.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cur;
	}
}
