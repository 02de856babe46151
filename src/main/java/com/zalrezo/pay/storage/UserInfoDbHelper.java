/*
 * Defines the SQLite schema, version 1, for KPSDK.db: one User_info table with an autoincrement
 * id, a required unique userid and a required password.
 */
package com.zalrezo.pay.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserInfoDbHelper extends SQLiteOpenHelper {
	
	public UserInfoDbHelper(Context context) {
		super(context, "KPSDK.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists User_info"
						+ "(id integer "
						+ "primary key autoincrement,userid text not null,"
						+ "ucuid text,password text not null,username text,"
						+ "ucusername text,description text,img text,email text,"
						+ "tele text,isTelLogin integer, unique(userid));";
		db.execSQL(sql);
	}

	/**
	 * Left empty, so an upgrade changes nothing in User_info.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
