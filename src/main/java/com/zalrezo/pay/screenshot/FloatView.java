package com.zalrezo.pay.screenshot;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 浮标：可拖动，松手贴边；点击打开账号中心，有提示时点击执行提示对应的操作
 */
public final class FloatView extends BaseFloatView {

	// 以下视图在父类构造方法中通过 createContentView 创建，不能有初始值
	private LinearLayout contentView;
	private TextView tipView;

	private LogoParamInfo logoParam;

	public FloatView(Context context) {
		super(context);
		clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (logoParam != null && tipView.getVisibility() == View.VISIBLE && mContext instanceof Activity) {
					LogoParamInfo info = logoParam;
					logoParam = null;
					tipView.setVisibility(View.GONE);
					ScreenshotAnimator.openLogoAction((Activity) mContext, info);
				} else {
					DialogManager.getInstance().showAccountCenterDialog(mContext, 1, true);
				}
			}
		};
	}

	@Override
	public View createContentView() {
		Context context = getContext();
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setGravity(Gravity.CENTER_VERTICAL);

		ImageView iconView = new ImageView(context);
		iconView.setImageResource(context.getApplicationInfo().icon);
		int size = ScreenUtils.dip2px(context, 48);
		contentView.addView(iconView, new LinearLayout.LayoutParams(size, size));

		tipView = new TextView(context);
		tipView.setVisibility(View.GONE);
		contentView.addView(tipView);
		return contentView;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	/**
	 * 浮标加入窗口后调用
	 */
	public void onAttached() {
		tipView.setVisibility(logoParam != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置浮标提示，null 时不改变当前提示
	 */
	public void setLogo(LogoParamInfo info) {
		if (info != null) {
			showLogoTip(info);
		}
	}

	/**
	 * 在浮标旁显示提示文字，点击浮标执行提示对应的操作
	 */
	public void showLogoTip(LogoParamInfo info) {
		logoParam = info;
		tipView.setText(info.getTitle());
		tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * 松手后贴向最近的屏幕左右边缘
	 */
	@Override
	public void onDragEnd() {
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		updateX(rawX < screenWidth / 2 ? 0 : screenWidth - getWidth());
	}
}
