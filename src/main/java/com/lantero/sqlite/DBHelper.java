package com.lantero.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public abstract class DBHelper extends SQLiteOpenHelper {
    private static final int VERSION_CODE = 10001;
    private static volatile DBHelper helper;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates the lanteroDB folder on external storage and an empty file inside it if missing. A
     * failed create is only printed, and the File is returned anyway.
     */
    private File getDatabasePath(String name) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "lanteroDB" + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        File database = new File(file, name);
        if (!database.exists()) {
            try {
                database.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return database;
    }


    /**
     * Calls ContentValues' private HashMap constructor by reflection. If any reflective step fails,
     * it returns null, and insert or update then receive null values.
     */
    private ContentValues createConentValues(HashMap<String, Object> hashMap) {
        ContentValues values = null;
        try {
            Constructor<ContentValues> constructor = ContentValues.class.getDeclaredConstructor(HashMap.class);
            constructor.setAccessible(true);
            values = constructor.newInstance(hashMap);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return values;
    }

    public long insert(String name, String table, HashMap<String, Object> hashMap) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = createConentValues(hashMap);
        // The nullColumnHack is an empty string. SQLiteDatabase.insert returns -1 when no row was
        // stored.
        long result = database.insert(table, "", values);
        database.close();
        return result;
    }

    public long update(String name, String table, String whereClause, String[] whereArgs, HashMap<String, Object> hashMap) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = createConentValues(hashMap);
        long result = database.update(table, values, whereClause, whereArgs);
        database.close();
        return result;
    }

    public long delete(String name, String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase database = getWritableDatabase();
        // Returns the number of rows deleted. This method leaves the database open.
        return database.delete(table, whereClause, whereArgs);
    }

    /**
     * Runs a query on table and returns its Cursor. The database stays open so that the caller can
     * read the rows; the caller closes the Cursor.
     */
    public Cursor query(String name, String table, String[] columns,
                         String selection, String[] selectionArgs, String groupBy, String having,
                         String orderBy) {
        SQLiteDatabase database = getWritableDatabase();
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
