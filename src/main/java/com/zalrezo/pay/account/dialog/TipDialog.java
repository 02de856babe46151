package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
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
		LinearLayout contentView = DialogViews.form(mContext, null);
		contentView.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView qrcodeImage = new ImageView(mContext);
		int size = ScreenUtils.dip2px(mContext, 160);
		contentView.addView(qrcodeImage, new LinearLayout.LayoutParams(size, size));
		ImageLoader.getInstance().displayImage(qrcodeUrl, qrcodeImage);

		TextView pointsText = new TextView(mContext);
		pointsText.setText(points);
		contentView.addView(pointsText);

		TextView closeButton = DialogViews.link(contentView, "关闭");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
	}

	public static void showTip(Context context, String qrcodeUrl, String points) {
		new TipDialog(context, qrcodeUrl, points).show();
	}
}
