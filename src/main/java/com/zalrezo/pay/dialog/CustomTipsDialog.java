/*
 * Shows a blur-style tip naming a special privilege and lets the user confirm or cancel it.
 * setData must be called before the view is created, because onCreateView reads the PSList to fill
 * the name and the confirm handler reads both pid and the list. Confirm sends a JSON body with the
 * item id and a checked flag of "1" through AccountManager.setSpecialPrivilege; cancel closes
 * through DialogManager.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PSList;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomTipsDialog extends BaseBlurDialog {

	private View contentView;
	private TextView cancelText, confirmText;
	private String pid;
	private PSList psList;
	private TextView nameText;

	public final void setData(String pid, PSList psList) {
		this.pid = pid;
		this.psList = psList;
	}

	public CustomTipsDialog(Context context) {
		super(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contentView = ReflectResource.getInstance(mContext).getLayoutView("custom_tips_dialog_layout");
		cancelText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_cancle_tv");
		confirmText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_confirm_tv");
		nameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "custom_name_tv");
		// With no list set, the name keeps whatever text the layout defines.
		if (psList != null) {
			nameText.setText(psList.getESQName());
		}

		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				DialogManager.getInstance().closeCustomTipsDialog();
			}
		});

		confirmText.setOnClickListener(new View.OnClickListener() {
			// Keeps the outer dialog so the handler reads pid, psList and mContext at click time,
			// not when the listener was built.
			final CustomTipsDialog dialog = CustomTipsDialog.this;

			@Override
			public final void onClick(View v) {
				// Builds a body such as {"ESQID": <id>, "Checked": "1"}. Confirm does not close
				// the dialog itself.
				JSONObject jsonObject = new JSONObject();
				// If a put throws JSONException, the request is not sent and nothing is shown to
				// the user.
				try {
					jsonObject.put("ESQID", dialog.psList.getESQID());
					jsonObject.put("Checked", "1");
					AccountManager.getInstance().setSpecialPrivilege(dialog.mContext, dialog.pid, jsonObject.toString());
				} catch (JSONException e) {
				}
			}
		});

		return contentView;
	}
}
