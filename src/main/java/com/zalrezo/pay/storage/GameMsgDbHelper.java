/*
 * Creates the SQLite schema for KPSDK_GAMEMSG.db: a per-user message table named after the current
 * login's openid, plus a shared tb_user_msg table keyed by openid and msgid. Upgrades leave the
 * schema untouched, while a downgrade drops tb_user_msg and runs onCreate again.
 */
package com.zalrezo.pay.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrezo.pay.util.UserUtil;

public final class GameMsgDbHelper extends SQLiteOpenHelper
{
	public GameMsgDbHelper(Context context)
	{
		super(context, "KPSDK_GAMEMSG.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// If no login result exists at this point, no per-user table is created;
		// createGameMsgTable is public and static so it can be run again once a login result is
		// available.
		createGameMsgTable(db);
		
		String sql = "create table if not exists [tb_user_msg] ( " +
		"    [openid]  varchar(64) " +
		"NOT NULL,    " +
		"[msgid]     varchar(32) NOT NULL,    " +
		"[hide] INTEGER DEFAULT ( 0 ),    " +
		"[state]   INTEGER DEFAULT ( 0 ),    " +
		"primary key([openid], [msgid]));";
		db.execSQL(sql);
	} 

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		return;
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVerion, int newVersion) 
	{	
		// Errors in either step are caught and ignored, so a downgrade does not throw out of the
		// helper.
		try
		{
			db.execSQL("drop table if exists tb_user_msg");
		}
		catch(Exception ex1)
		{
			
		}
		
		try
		{
			onCreate(db);
		}
		catch(Exception ex2)
		{
			
		}
		
	}

	public static void createGameMsgTable(SQLiteDatabase db)
	{
		// The table name is tb_game_msg_ followed by the openid, so each logged-in user gets a
		// separate table; any SQL error is ignored.
		String openid = null;
		if(UserUtil.getLoginResult() != null)
			openid = UserUtil.getLoginResult().getOpenid();
		else
			return;
		
		try
		{
			String sql = "create table if not exists tb_game_msg_"
				+ openid
				+ "(msgid varchar(32) primary key not null,title text,time text,content text,url text);";
			db.execSQL(sql);
		}
		catch(Exception ex)
		{

		}
	}
}
