/*
 * Opens the database "RLXS" at version 2 and creates the bookself and bookhistory tables. Only
 * bookhistory has the category and time columns that BookUtils reads and sorts on. Moving to a
 * higher version drops both tables and recreates them, so every stored row is lost.
 */
package com.ixvirex.mjpet.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
	Context mContext;

    public static final String CREATE_BOOKSELF_TABLE_SQL = "create table bookself(id integer primary key,author text,brief text,cover text,bookid integer,type integer,name text,chapter integer)";

    public static final String CREATE_HISTORY_TABLE_SQL = "create table bookhistory(id integer primary key,author text,brief text,cover text,bookid integer,type integer,name text,category text,time timestamp,chapter integer)";

	private String DROPTABLE_BOOKSELF = "DROP TABLE IF EXISTS bookself;";
    private String DROPTABLE_HISTORY = "DROP TABLE IF EXISTS bookhistory;";

	public DataBaseHelper(Context context) {
		super(context, "RLXS", null, 2);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLException is swallowed silently, and if the first statement fails the second table is
		// never created.
		try {
			db.execSQL(CREATE_BOOKSELF_TABLE_SQL);
            db.execSQL(CREATE_HISTORY_TABLE_SQL);
		} catch (SQLException e) {
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Guards against being called without a real version increase.
		if(newVersion <= oldVersion) {
			return;
		}
		try {/*容错*/
			// Tables are dropped before onCreate, because the create statements have no IF NOT
			// EXISTS and would fail on existing tables.
			db.execSQL(DROPTABLE_BOOKSELF);
            db.execSQL(DROPTABLE_HISTORY);
			onCreate(db);
		} catch(Exception e) {
			Log.d("txhlog", ":onUpgrade err :" + e.toString());
		}
	}
}
