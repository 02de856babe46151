/*
 * Shows a QQ contact number, passed in through the constructor, as "QQ:" followed by the number.
 * The layout is loaded by name in onCreate; its back view closes the dialog through
 * DialogManager.closeFindGameLevelerDialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class QqContactDialog extends BaseLoadDialog {

	private View contentView;
	private TextView qqText;
	private String qq;

	public QqContactDialog(Context context, String qq) {
		super(context);
		this.qq = qq;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_replace");
		setContentView(contentView);
		View backView = ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_back");
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				DialogManager.getInstance().closeFindGameLevelerDialog();
			}
		});
		qqText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_qq_tv");
		qqText.setText("QQ:" + qq);
	}

	@Override
	public View getContentView() {
		// Returns null; the content is set directly with setContentView in onCreate.
		return null;
	}
}
