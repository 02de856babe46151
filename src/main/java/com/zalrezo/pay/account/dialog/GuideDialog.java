package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 悬浮窗权限引导弹窗
 */
@SuppressLint("ValidFragment")
public final class GuideDialog extends BaseBlurDialog implements View.OnClickListener {

	private TextView settingButton;

	public GuideDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int padding = ScreenUtils.dip2px(mContext, 16);
		LinearLayout contentView = new LinearLayout(mContext);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setPadding(padding, padding, padding, padding);

		TextView tipText = new TextView(mContext);
		tipText.setText("请在应用权限设置中开启“显示悬浮窗”，以便使用悬浮菜单。");
		contentView.addView(tipText);

		settingButton = new TextView(mContext);
		settingButton.setText("去设置");
		settingButton.setGravity(Gravity.CENTER);
		settingButton.setTextColor(Color.WHITE);
		settingButton.setBackgroundColor(0xFFFE9B00);
		settingButton.setPadding(padding, padding / 2, padding, padding / 2);
		contentView.addView(settingButton);
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		settingButton.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		super.removeListener();
		settingButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// 引导过一次后不再显示
		KPAppSetting.getInstance(mContext).saveBooleanKey("is_guide_key", true);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + mContext.getPackageName()));
		mContext.startActivity(intent);
		dismiss();
	}
}
