/*
 * Tells the user an update succeeded and offers one enter button, which dismisses the dialog and
 * starts login by user name. The listener is attached in initListener and removed in
 * removeListener, so the button does nothing outside that window.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class UpdateSuccessDialog extends BaseBlurDialog implements
		OnClickListener {

	private TextView enterButton;
	private View contentView;

	public UpdateSuccessDialog(Context context) {
		super(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and the button are looked up by name, so renaming either resource breaks
		// these lookups.
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"kp_login_update_success_username");
		enterButton = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "kp_login_enter");
		return contentView;
	}

	@Override
	public final void initListener() {
		super.initListener();
		enterButton.setOnClickListener(this);
	}

	@Override
	public final void removeListener() {
		super.removeListener();
		enterButton.setOnClickListener(null);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == enterButton.getId()) {
			// Other view ids are ignored; only the enter button dismisses the dialog.
			dismiss();
			UserUtil.userloginByName(mContext);
		}
	}

}
