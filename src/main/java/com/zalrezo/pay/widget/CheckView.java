package com.zalrezo.pay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltato.supersdk.utils.ScreenUtils;

import java.util.Random;

/**
 * 图片验证码：把服务端下发的验证码字符画成带干扰线的图片
 */
public class CheckView extends ImageView {

	private Bitmap codeBitmap;
	private Random random = new Random();

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按验证码字符生成图片并显示
	 */
	public void getValidataAndSetImage(String[] codes) {
		int width = getWidth() > 0 ? getWidth() : ScreenUtils.dip2px(getContext(), 80);
		int height = getHeight() > 0 ? getHeight() : ScreenUtils.dip2px(getContext(), 32);
		recycleResource();
		codeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(codeBitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(height * 0.7f);
		paint.setFakeBoldText(true);
		float step = (float) width / codes.length;
		for (int i = 0; i < codes.length; i++) {
			paint.setColor(randomColor());
			float x = step * i + (step - paint.measureText(codes[i])) / 2;
			float y = height * 0.75f + random.nextInt(height / 8 + 1) - height / 16;
			canvas.drawText(codes[i], x, y, paint);
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
		}
		setImageBitmap(codeBitmap);
	}

	/**
	 * 释放验证码图片
	 */
	public void recycleResource() {
		if (codeBitmap != null) {
			setImageBitmap(null);
			codeBitmap.recycle();
			codeBitmap = null;
		}
	}

	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
