/*
 * Builds a recommendation prompt in onCreate with two buttons whose listeners are attached there.
 * Back closes the prompt through DialogManager's not-bind-tips entry, and bind asks DialogManager
 * for the account-safety dialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class VipRecommendDialog extends BaseLoadDialog implements
		OnClickListener {

	private View contentView;
	private TextView bindButton;
	private TextView backButton;

	public VipRecommendDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext)
				.getLayoutView("kp_vip_recommend");
		setContentView(contentView);
		bindButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "kp_btn_bind");
		backButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "btn_back");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				DialogManager.getInstance().closeNotBindTipsDialog();
			}
		});
		final VipRecommendDialog self = this;
		// Bind does not close this dialog; it only requests the next one with the same context.
		bindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				DialogManager.getInstance().showAccountSafeDialog(
						self.mContext);
			}
		});
	}

	/**
	 * Both buttons have their own listeners, so this interface method has nothing to handle.
	 */
	@Override
	public final void onClick(View view) {
	}

	@Override
	public final View getContentView() {
		return null;
	}
}
