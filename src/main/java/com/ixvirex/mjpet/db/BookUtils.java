/*
 * Reads and writes book records through the provider's history URI. Each helper maps between
 * RecoBooksBean.DataBean fields and the columns of bookhistory. Despite the "BookSelf" in some
 * method names, every method here uses CONTENT_HISTORY_URI. Because each call goes through the
 * ContentResolver, the provider sends change notifications after every write. All methods except
 * insertBookSelf catch their exceptions and log them.
 */
package com.ixvirex.mjpet.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ixvirex.mjpet.model.bean.RecoBooksBean;

import java.util.LinkedList;
import java.util.List;

public class BookUtils {

    /**
     * Returns the rows newest first, ordered by time DESC. A null or empty cursor gives an empty
     * list. An exception stops the loop and returns the beans built so far, and the finally block
     * always closes the cursor.
     */
    public static List<RecoBooksBean.DataBean> queryRecoAllData(Context context) {
        List<RecoBooksBean.DataBean> beans = new LinkedList<>();
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(DefUtils.CONTENT_HISTORY_URI, null, null, null, "time DESC");
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    RecoBooksBean.DataBean info = new RecoBooksBean.DataBean();
                    info.setAuthor(cur.getString(cur.getColumnIndex("author")));
                    info.setBrief(cur.getString(cur.getColumnIndex("brief")));
                    info.setCover(cur.getString(cur.getColumnIndex("cover")));
                    info.setId(cur.getInt(cur.getColumnIndex("bookid")));
                    info.setName(cur.getString(cur.getColumnIndex("name")));
                    info.setChapter(cur.getInt(cur.getColumnIndex("chapter")));
                    info.setType(cur.getInt(cur.getColumnIndex("type")));
                    info.setCategory_name(cur.getString(cur.getColumnIndex("category")));
                    Log.d("txhlog1", "query cate="+cur.getString(cur.getColumnIndex("category")));
                    // insertBookSelf stores time as a millisecond count, so create_time receives
                    // that number as decimal text.
                    info.setCreate_time(cur.getString(cur.getColumnIndex("time")));
                    beans.add(info);
                }
            }

        } catch (Exception e) {
            Log.e("txhlog", "queryRecoAllData err : " + e.toString());
        } finally {
            if (null != cur && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
        }
        return beans;
    }

    /**
     * True only when at least one row has a bookid equal to bookId. Errors give false.
     */
    public static boolean queryRecoData(Context context, String bookId) {
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(DefUtils.CONTENT_HISTORY_URI, null, "bookid=?", new String[]{bookId}, null);
            if (null == cur || cur.getCount() <= 0) {
                return false;
            }
            // The cursor is closed and nulled here, so the finally block skips it on the true
            // path.
            if(null != cur && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
            return true;
        } catch (Exception e) {
            Log.e("txhlog", "queryRecoAllData err : " + e.toString());
        } finally {
            if (null != cur && !cur.isClosed()) {
                cur.close();
                cur = null;
            }
        }
        return false;
    }

    /**
     * Nothing checks for an existing row, so inserting the same book twice leaves two rows with
     * one bookid; queryRecoData can be used to check first. type is always stored as 0, and time
     * is set to now, so the new row sorts first in queryRecoAllData.
     */
    public static void insertBookSelf(Context context, RecoBooksBean.DataBean recoBook) {
        ContentValues cv = new ContentValues();
		cv.put("author", recoBook.getAuthor());
		cv.put("brief", recoBook.getBrief());
		cv.put("cover", recoBook.getCover());
		cv.put("name", recoBook.getName());
		cv.put("bookid", recoBook.getId());
		cv.put("chapter", recoBook.getChapter());
		cv.put("type", 0);
		cv.put("category", recoBook.getCategory_name());
		Log.d("txhlog1", "insert cate="+recoBook.getCategory_name());
		cv.put("time", System.currentTimeMillis());
		context.getContentResolver().insert(DefUtils.CONTENT_HISTORY_URI, cv);
    }

    /**
     * Removes every row with this bookid, not just one. Failures are only logged.
     */
    public static void deleteBookSelf(Context context, String bookID) {
        try {
            context.getContentResolver().delete(DefUtils.CONTENT_HISTORY_URI,
                    "bookid = ? ", new String[]{bookID});

        } catch (Exception e) {
            Log.e("txhlog", "updateState err : " + e.toString());
        }
    }

    /**
     * chapter arrives as text; SQLite's integer column affinity stores numeric text as an integer.
     * Refreshing time moves the book to the top of queryRecoAllData. Every row with the bookid is
     * updated.
     */
    public static void updateBookSelfChapter(Context context, String chapter, String bookID) {
        try {
            ContentValues cv = new ContentValues();
            ContentResolver cr = context.getContentResolver();
            cv.put("chapter", chapter);
            cv.put("time", System.currentTimeMillis());

            cr.update(DefUtils.CONTENT_HISTORY_URI,
                    cv, "bookid = ? ",
                    new String[]{String.valueOf(bookID)});

        } catch (Exception e) {
            Log.e("txhlog", "updateState err : " + e.toString());
        }
    }

}
