package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.base.DialogViews;
import com.beltato.supersdk.utils.KPAppSetting;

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
		LinearLayout contentView = DialogViews.form(mContext, null);

		TextView tipText = new TextView(mContext);
		tipText.setText("请在应用权限设置中开启“显示悬浮窗”，以便使用悬浮菜单。");
		contentView.addView(tipText);

		settingButton = DialogViews.button(contentView, "去设置");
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
