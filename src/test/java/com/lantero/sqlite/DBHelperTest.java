/*
 * Runs an anonymous DBHelper over the app's test.db, inserts a row map into role, updates it by
 * name, and reads it back by column position.
 */
package com.lantero.sqlite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The SQLite helper stores, updates and reads rows of the table it is given. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication(), "test.db", null, 1) {
        // The user and role tables have the same columns, so finding the row in role shows the
        // helper writes to the named table.
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user (name TEXT, level INTEGER)");
            db.execSQL("CREATE TABLE role (name TEXT, level INTEGER)");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    private static HashMap<String, Object> row(String name, int level) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("level", level);
        return row;
    }

    @Test
    public void rowsAreStoredUpdatedAndReadInTheGivenTable() {
        helper.insert("test.db", "role", row("hero", 1));
        // update returns the number of rows changed, which is one because only the inserted hero
        // row matches.
        assertEquals(1, helper.update("test.db", "role", "name = ?", new String[]{"hero"}, row("hero", 5)));

        Cursor cursor = helper.query("test.db", "role", null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Column 0 is name and column 1 is level, in the order CREATE TABLE lists them.
        assertEquals("hero", cursor.getString(0));
        assertEquals(5, cursor.getInt(1));
        cursor.close();
    }
}
