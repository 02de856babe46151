package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK内部参数存储
 */
public class KPSDKParams
{
	// 参数所用的xml文件名
	public static final String SettingFile = "KPSDKParams";

	private static final String	KEY_SIGN_DATE		= "sign_date";
	private static final String	KEY_LOGO_TIP_COUNT	= "logo_tip_count";
	private static final String	KEY_FIRST_RUN		= "first_run";

	private static KPSDKParams			INSTANCE	= null;

	protected SharedPreferences			mSettings;
	protected SharedPreferences.Editor	mEditor;

	private KPSDKParams(Context context)
	{
		mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = this.mSettings.edit();
	}

	public static KPSDKParams getInstance(Context context)
	{
		if (INSTANCE == null)
		{
			synchronized(KPSDKParams.class)
			{
				INSTANCE = new KPSDKParams(context);
			}
		}

		return INSTANCE;
	}

	public long loadLongKey(String key, long defValue)
	{
		return this.mSettings.getLong(key, defValue);
	}

	public void saveLongKey(String key, long value)
	{
		this.mEditor.putLong(key, value);
		this.mEditor.commit();
	}

	public boolean loadBooleanKey(String key, boolean defValue)
	{
		return this.mSettings.getBoolean(key, defValue);
	}

	public void saveBooleanKey(String key, boolean value)
	{
		this.mEditor.putBoolean(key, value);
		this.mEditor.commit();
	}

	/**
	 * 保存签到日期，按yyyy-MM-dd存储
	 */
	public void setSignDate(long time)
	{
		this.mEditor.putString(KEY_SIGN_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
		this.mEditor.commit();
	}

	/**
	 * 最后签到日期（yyyy-MM-dd），未签到过为空串
	 */
	public String getSignDate()
	{
		return this.mSettings.getString(KEY_SIGN_DATE, "");
	}

	/**
	 * 浮窗图标提示已显示的次数
	 */
	public int getLogoTipShowCount()
	{
		return this.mSettings.getInt(KEY_LOGO_TIP_COUNT, 0);
	}

	public void addLogoTipShowCount()
	{
		this.mEditor.putInt(KEY_LOGO_TIP_COUNT, getLogoTipShowCount() + 1);
		this.mEditor.commit();
	}

	/**
	 * 返回是否第一次运行，并把标记存为firstRun
	 */
	public boolean getFirstRun(boolean firstRun)
	{
		boolean result = this.mSettings.getBoolean(KEY_FIRST_RUN, true);
		this.mEditor.putBoolean(KEY_FIRST_RUN, firstRun);
		this.mEditor.commit();
		return result;
	}
}
