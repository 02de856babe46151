package com.zalrezo.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.beltato.supersdk.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class PicUtil
{
	/**
	 * 读取本地图片文件
	 */
	public static Drawable getImageDrawable(String path)
	{
		return Drawable.createFromPath(path);
	}

	/**
	 * 保存图片到系统相册
	 */
	public static void savePicToSystemGallery(Context context, Bitmap bitmap)
	{
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
				"screenshot_" + System.currentTimeMillis(), "");
	}

	/**
	 * 缩放图片到指定宽高
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height)
	{
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 下载网络图片，失败时返回null
	 */
	public static Bitmap getbitmap(String path)
	{
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception e)
		{
			LogUtil.e(e.getMessage());
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
