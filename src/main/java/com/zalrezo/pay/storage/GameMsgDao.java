package com.zalrezo.pay.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.model.response.UserGameMsgResult;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class GameMsgDao 
{
	private SQLiteDatabase db;
	private GameMsgDbHelper helper;
	private static GameMsgDao instance = null;
	
	public GameMsgDao(Context context) 
	{
		helper = new GameMsgDbHelper(context);
	}

	private GameMsgDao() 
	{
	}

	public static GameMsgDao getInstance(Context context) 
	{
		if (instance == null) 
		{
			synchronized (GameMsgDao.class) 
			{
				instance = new GameMsgDao(context);
			}
		}
		return instance;
	}
	
	/**
	 * 添加消息
	 * @param openid
	 * @param resultData
	 */
	public void addMessages(String openid, List<UserGameMsgResult> resultData)
	{
		CLog.d("gamemsg", "添加消息:" + openid +"; "+resultData);
		try
		{
			GameMsgDbHelper.createGameMsgTable(helper.getWritableDatabase());
			db = helper.getWritableDatabase();
			
			if(TextUtils.isEmpty(openid) || resultData == null || resultData.size() == 0)
			return;
			
			ContentValues values = new ContentValues();
			for(UserGameMsgResult gameMsg : resultData)
			{
				values.put("msgid", gameMsg.getMid());
				values.put("title", gameMsg.getMtitle());
				values.put("content", gameMsg.getMcontent());
				values.put("url", gameMsg.getUrl());
				values.put("time", gameMsg.getMtime());
				db.insert("tb_game_msg_"+ openid, null, values);
			}
			db.close();
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * 查询消息列表, 支持分页
	 * @param openid 用户ID
	 * @param pageIndex 页号，分页使用
	 * @param pageSize 页大小,分页使用
	 * @return
	 */
	public List<GameMsgInfo> queryMessages(String openid, int pageIndex, int pageSize)
	{
		CLog.d("gamemsg", "开始查询消息列表:" + openid);
		try
		{		
			GameMsgDbHelper.createGameMsgTable(helper.getWritableDatabase());
			db = helper.getReadableDatabase();
			List<GameMsgInfo> resultData = new ArrayList<GameMsgInfo>();
			Cursor cu = db.rawQuery("select "
					+ " a.[msgid] , a.[title] , a.[content] , a.[time] , a.[url] , b.[state]"
				+ "    from [tb_game_msg_" + openid 
				+ "] a left join "
				+"   (select * from [tb_user_msg] c where c.[openid] = ?) b on a.[msgid] = b.[msgid]"
				+" where b.[hide] != 1 or b.[hide] is null"
				+" order by a.[time] desc limit " + (pageIndex * pageSize)
				+ ", " + pageSize, new String[]
			{ openid });
		
			if (cu.moveToFirst()) 
			{
				String[] column_names = cu.getColumnNames();
				for(String columnName: column_names)
				{
					CLog.d("gamemsg", "存在数据, 列名集合:"+ columnName+"," + cu.getString(cu.getColumnIndex(columnName)));
				}
				
				do
				{
					GameMsgInfo gameMsgInfo = new GameMsgInfo();
					UserGameMsgResult gameMsg = new UserGameMsgResult();
					gameMsg.setMcontent(cu.getString(cu.getColumnIndex("content")));
					gameMsg.setMid(cu.getString(cu.getColumnIndexOrThrow("msgid")));
					gameMsg.setMtime(cu.getString(cu.getColumnIndex("time")));
					gameMsg.setMtitle(cu.getString(cu.getColumnIndex("title")));
					gameMsg.setUrl(cu.getString(cu.getColumnIndex("url")));
					gameMsgInfo.setGameMsg(gameMsg);
					
					int index = cu.getColumnIndex("state");
					if(cu.getType(index) == Cursor.FIELD_TYPE_NULL)
						gameMsgInfo.setIsRead(0);
					else
						gameMsgInfo.setIsRead(cu.getInt(index));
					
					resultData.add(gameMsgInfo);
				}while(cu.moveToNext());
			}
			cu.close();
			db.close();
			return resultData;
		}
		catch(Exception ex)
		{
		}
		return null;
	}
	
	public int getUnreadCount()
	{
		CLog.d("gamemsg", "获取未读消息数");
		if(UserUtil.getLoginResult() != null)
		{
			String openid = UserUtil.getLoginResult().getOpenid();
		
			try
			{
				GameMsgDbHelper.createGameMsgTable(helper.getWritableDatabase());
				db = helper.getReadableDatabase();
				Cursor cu = db.rawQuery("select count(*)"
						+ "     from [tb_game_msg_" + openid 
						+ "] a left join "
						+"   (select * from [tb_user_msg] c where c.[openid] = ?) b on a.[msgid] = b.[msgid]"
						+" where (b.[hide] != 1 or b.[hide] is null) and (b.[state] = 0 or b.[state] is null)", new String[]
					{ openid });
				int count = 0;
				if(cu.moveToFirst())
					count = cu.getInt(0);
				cu.close();
				db.close();
				return count;
			}
			catch(Exception ex)
			{
				
			}
		}
		return 0;
	}
	
	/**
	 * 设置消息标记为已读
	 * @param openid 用户ID
	 * @param msgid 消息ID
	 */
	public void setRead(String openid, String msgid)
	{
		CLog.d("gamemsg", "设置消息为已读" + openid +"," + msgid);
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(msgid))
			return;
		values.put("openid", openid);
		values.put("msgid", msgid);
		values.put("state", 1);
		values.put("hide", 0);
		db.replace("tb_user_msg", null, values);
		db.close();
	}
	
	/**
	 * 删除消息
	 * @param openid 用户ID
	 * @param msgid 消息ID
	 */
	public void setDeleted(String openid, String msgid)
	{
		CLog.d("gamemsg", "开始删除消息:"+ msgid);
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if(TextUtils.isEmpty(openid) || TextUtils.isEmpty(msgid))
			return;
		
		values.put("openid", openid);
		values.put("msgid", msgid);
		values.put("state", 1);
		values.put("hide", 1);
		db.replace("tb_user_msg", null, values);
		db.close();
		values.clear();
	}
	
	/**
	 * 获取最大的消息ID
	 * @param openid
	 * @return
	 */
	public String getMaxMessageId(String openid)
	{
		try
		{
			GameMsgDbHelper.createGameMsgTable(helper.getWritableDatabase());
			db = helper.getReadableDatabase();
			
			Cursor cu = db.rawQuery("select max([msgid]) from [tb_game_msg_" + openid + "]", null);
			String id = "0";
			if(cu.moveToFirst())
				id = cu.getString(0);
			cu.close();
			db.close();
			return id;
		}
		catch(Exception ex)
		{
			
		}
		return "0";
	}

}
