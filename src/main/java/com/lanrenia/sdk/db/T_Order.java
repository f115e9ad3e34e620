/*
 * Names the order table and its columns and holds the CREATE statement that DBHelper runs; DBUtils
 * uses the same constants.
 */
package com.lanrenia.sdk.db;

public class T_Order {
    public final static String TABLE = "T_ORDER";

    public static final String UID = "UID";
    public static final String USERNAME = "USERNAME";
    public static final String ORDERID = "ORDERID";
    public static final String PAYMONEY = "PAYMONEY";
    public static final String TIMES = "TIMES";
    
    /**
     * IF NOT EXISTS makes rerunning this a no-op when the table already exists.
     */
    public final static String CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE
            + " ("
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + UID + " TEXT, "
            + USERNAME + " TEXT, "
            + ORDERID + " TEXT, "
            + PAYMONEY + " TEXT, "
            + TIMES + " INTEGER)";
}
