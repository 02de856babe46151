package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.beltato.supersdk.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 提示弹窗：二维码图片和说明文字
 */
public final class TipDialog extends BaseNothingDialog {

	private String qrcodeUrl;
	private String points;

	private TipDialog(Context context, String qrcodeUrl, String points) {
		super(context);
		this.qrcodeUrl = qrcodeUrl;
		this.points = points;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int padding = ScreenUtils.dip2px(mContext, 16);
		LinearLayout contentView = new LinearLayout(mContext);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setPadding(padding, padding, padding, padding);

		ImageView qrcodeImage = new ImageView(mContext);
		int size = ScreenUtils.dip2px(mContext, 160);
		contentView.addView(qrcodeImage, new LinearLayout.LayoutParams(size, size));
		ImageLoader.getInstance().displayImage(qrcodeUrl, qrcodeImage);

		TextView pointsText = new TextView(mContext);
		pointsText.setText(points);
		contentView.addView(pointsText);

		TextView closeButton = new TextView(mContext);
		closeButton.setText("关闭");
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setPadding(0, padding / 2, 0, 0);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		contentView.addView(closeButton);
		setContentView(contentView);
	}

	public static void showTip(Context context, String qrcodeUrl, String points) {
		new TipDialog(context, qrcodeUrl, points).show();
	}
}
