/*
 * Opens the SDK's SQLite database file and, when the file is first created, builds the order table
 * from the schema in T_Order; DBUtils constructs this helper and keeps its writable handle.
 */
package com.lanrenia.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "sdk7477.db";

    private static final int DB_VERSION = 1001;

    private Context mContext;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 初始化默认表
        db.execSQL(T_Order.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
