package com.zalrezo.pay.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载（Universal Image Loader）显示参数
 */
public class ImageLoaderOptions
{
	/**
	 * 用户头像：加载中、无地址、失败时显示默认头像
	 */
	public static DisplayImageOptions getAccountImageOptions(Context context)
	{
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(ReflectResource.getInstance(context).getDrawable("pay_user_default_icon"))
				.showImageForEmptyUri(ReflectResource.getInstance(context).getDrawable("pay_user_default_icon"))
				.showImageOnFail(ReflectResource.getInstance(context).getDrawable("pay_user_default_icon"))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 列表中的图片
	 */
	public static DisplayImageOptions getListOptions(Context context)
	{
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 横幅大图，保留透明度
	 */
	public static DisplayImageOptions getLandOptions(Context context)
	{
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}
}
