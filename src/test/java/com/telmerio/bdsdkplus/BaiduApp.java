package com.telmerio.bdsdkplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.zenrario.core.HGApplication;

// 百度渠道包：manifest 的 meta-data 选百度渠道（KP_Channel=baidu，HG_SDK_TYPE=9）
public class BaiduApp extends HGApplication {

	@Override
	protected void attachBaseContext(Context base) {
		Bundle metaData = shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
				.applicationInfo.metaData;
		metaData.putString("KP_Channel", "baidu");
		metaData.putInt("HG_SDK_TYPE", 9);
		super.attachBaseContext(base);
	}
}
