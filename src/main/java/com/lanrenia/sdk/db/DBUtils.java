/*
 * Keeps one shared writable handle to the order database and converts between PayH5OrderBean
 * objects and T_Order rows. getInstance(Context) must be called first, because its constructor
 * opens the database that every other method uses. insertOrder works as an upsert keyed on ORDERID
 * and hands existing rows to updateOrder. Each operation catches exceptions and only logs them, so
 * callers see only an empty list or an unchanged table.
 */
package com.lanrenia.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrenia.sdk.net.bean.PayH5OrderBean;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    public static final String TAG=DBUtils.class.getSimpleName();
    private SQLiteDatabase writableDB;
    private DBHelper dbHelper;
    /** The mContext. */
    private Context mContext;
    private static DBUtils mInstance = null;

    /**
     * Opens the order database.
     *
     * @param context
     *            the context
     */
    private DBUtils(Context context) {
        this.mContext = context;
        dbHelper = new DBHelper(mContext);
        // Opening the writable database here runs DBHelper.onCreate on first use, so the table
        // exists before any query.
        writableDB = dbHelper.getWritableDatabase();
    }

    public static DBUtils getInstance(Context context ){

        // The outer check avoids locking once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from each building a helper. Later calls keep
        // the first context, whatever context they pass.
        if( mInstance == null ){

            synchronized (DBUtils.class){

                if( mInstance == null ) mInstance = new DBUtils(context);

            }
        }

        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static DBUtils getInstance() {
        return mInstance;
    }

    public List<PayH5OrderBean> getData() {
        List<PayH5OrderBean> list = new ArrayList<PayH5OrderBean>();
        Cursor cursor = null;
        try {

            // With no selection or ordering, this returns every row in SQLite's order. On an empty
            // table, moveToFirst leaves the cursor after the last row, so the loop is skipped and
            // an empty list comes back.
            cursor = writableDB.query(T_Order.TABLE, null, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String uid = cursor.getString(cursor.getColumnIndex(T_Order.UID));
                    String username = cursor.getString(cursor.getColumnIndex(T_Order.USERNAME));
                    String orderId = cursor.getString(cursor.getColumnIndex(T_Order.ORDERID));
                    String payMoney = cursor.getString(cursor.getColumnIndex(T_Order.PAYMONEY));
                    int times = cursor.getInt(cursor.getColumnIndex(T_Order.TIMES));
                    PayH5OrderBean order = new PayH5OrderBean();
                    order.setUid(uid);
                    order.setUsername(username);
                    order.setOrderId(orderId);
                    order.setPayMoney(payMoney);
                    order.setTimes(times);

                    list.add(order);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
        return list;
    }


    public void insertOrder(PayH5OrderBean order ) {
        StringBuffer sql = new StringBuffer();
        try {
            // 1. 先检测有无对应数据 存在则修改，不存在则插入
            sql = sql.append("SELECT * from " + T_Order.TABLE)
                    .append(" WHERE " + T_Order.ORDERID + " = ?");
            // A null order id becomes the text null here, so it is looked up as that string rather
            // than as SQL NULL.
            Cursor cursor = writableDB.rawQuery(sql.toString(), new String[]{ String.valueOf(order.getOrderId()) });
            if (cursor != null && cursor.getCount() > 0) {
                LogUtils.d("update order --> "+order.toString());
                // 如果查到有对应数据，则更新
                updateOrder(order);
            } else {
                // 如果查不到对应数据，就把新数据插入数据库中
                ContentValues values = new ContentValues();
                values.put(T_Order.UID, order.getUid());
                values.put(T_Order.USERNAME, order.getUsername());
                values.put(T_Order.ORDERID, order.getOrderId());
                values.put(T_Order.PAYMONEY, order.getPayMoney());
                values.put(T_Order.TIMES, order.getTimes());
                writableDB.insert(T_Order.TABLE, null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }


    public void updateOrder(PayH5OrderBean order) {
        try {
            ContentValues values = new ContentValues();
            values.put(T_Order.UID, order.getUid());
            values.put(T_Order.USERNAME, order.getUsername());
            values.put(T_Order.ORDERID, order.getOrderId());
            values.put(T_Order.PAYMONEY, order.getPayMoney());
            values.put(T_Order.TIMES, order.getTimes());
            String[] whereArgs = { order.getOrderId() };
            // Rewrites every column, including ORDERID, on all rows matching the bean's id; if no
            // row matches, nothing is written.
            writableDB.update(T_Order.TABLE, values, T_Order.ORDERID+"=?", whereArgs);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void deleteOrder(PayH5OrderBean order) {
        try {
            String[] whereArgs = { order.getOrderId() };
            // Matches only on ORDERID; the bean's other fields are ignored.
            writableDB.delete(T_Order.TABLE, T_Order.ORDERID+"=?", whereArgs);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
    /**
     * Closes the handle that all methods share, while mInstance keeps pointing at this object.
     */
    public void closeDB(){
        writableDB.close();
    }
}
