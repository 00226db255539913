/*
 * Opens AdDatabaseHelper's database under Robolectric and counts its tables. It then calls
 * onUpgrade directly on an open database and checks that the same number of tables remains, with
 * the inserted row gone.
 */
package com.sdk.ads.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseHelperTest {
    /**
     * Counts only tables whose names do not contain "sqlite". android_metadata is still counted,
     * so the expected total is one more than the helper's own tables. The cursor is closed before
     * returning.
     */
    private static int tables(SQLiteDatabase db) {
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type = ? and name not like ?",
                new String[] {"table", "%sqlite%"});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void createsItsTablesAndUpgradeStartsThemAfresh() {
        AdDatabaseHelper helper = new AdDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(7 + 1, tables(db)); // the seven tables and android_metadata

        // A row is inserted so that an empty table after the upgrade shows onUpgrade recreated or
        // emptied it.
        db.execSQL("insert into apps_record (packagename, opens) values (?, ?)", new Object[] {"p", 3});
        // Versions 3 to 4 are passed straight to onUpgrade, so no version check by the framework
        // takes part.
        helper.onUpgrade(db, 3, 4);
        assertEquals(8, tables(db));
        Cursor c = db.rawQuery("select count(*) from apps_record", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        helper.close();
    }
}
