package com.zalrezo.pay.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.ScreenUtils;

/**
 * MIUI 悬浮窗权限引导：提示用户开启"显示悬浮窗"权限，看过一次后不再显示
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = ScreenUtils.dip2px(this, 16);
		root.setPadding(padding, padding, padding, padding);

		TextView messageView = new TextView(this);
		messageView.setText("为了正常显示悬浮窗，请在权限管理中开启\"显示悬浮窗\"权限");
		root.addView(messageView);

		Button settingButton = new Button(this);
		settingButton.setText("去设置");
		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPermissionSetting();
				finishGuide();
			}
		});
		root.addView(settingButton);

		Button closeButton = new Button(this);
		closeButton.setText("知道了");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishGuide();
			}
		});
		root.addView(closeButton);
		setContentView(root);
	}

	/**
	 * 打开 MIUI 的应用权限编辑页，没有时打开系统的应用详情页
	 */
	private void openPermissionSetting() {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.putExtra("extra_pkgname", getPackageName());
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + getPackageName())));
		}
	}

	private void finishGuide() {
		KPAppSetting.getInstance(this).saveBooleanKey("is_guide_key", true);
		finish();
	}
}
