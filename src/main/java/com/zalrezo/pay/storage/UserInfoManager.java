/*
 * Opens KPSDK.db through a DbPathContext, which puts the file in that context's external or cache
 * folder, and trims User_info down to one row.
 */
package com.zalrezo.pay.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class UserInfoManager
{
    private UserInfoDbHelper helper = null;
    private SQLiteDatabase db = null;

    public UserInfoManager(Context context)
    {
        DbPathContext pathContext = new DbPathContext(context);
        helper = new UserInfoDbHelper(pathContext);
    }

    // 只保存最新的用户记录
    public void keepOnlyLastUser() {
        // All rows are read without an ORDER BY; the userid of the row the cursor returns last is
        // kept and every other row is deleted, and an empty table deletes nothing. The database is
        // closed at the end, so each call opens it again.
        db = helper.getReadableDatabase();
        Cursor cu = db.query("User_info", null, null,
                null, null, null, null);
        if (cu.moveToLast()) {
            cu.moveToLast();
            int iIndexID = cu.getColumnIndex("userid");
            String pUserId = cu.getString(iIndexID);
            String sSql = "userid!=?";
            db.delete("User_info", sSql,
                    new String[] { pUserId });
        }
        cu.close();
        db.close();
    }

}
