/*
 * Shows a full-screen confirm/cancel dialog and reports the user's choice through a
 * DownloadCallback. onCreateView inflates the layout by resource name, finds the two buttons and
 * registers the dialog as its own key listener. initListener then wires the buttons, so it needs
 * onCreateView to have run first. Cancel reports false and commit reports true, and each button
 * then dismisses. The back key dismisses without reporting any choice.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 取消确定弹窗
 */
@SuppressLint("ValidFragment")
public final class CommitCancelDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener {
	private View contentView;
	private View cancelBtn;
	private View commitBtn;
	/**
	 * Receives the button choice; when it is null the buttons only dismiss the dialog.
	 */
	private DownloadDialog.DownloadCallback callback;

	public void setCallback(DownloadDialog.DownloadCallback callback) {
		this.callback = callback;
	}

	public CommitCancelDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_news_float");
		cancelBtn = ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kp_btn_cancel");
		commitBtn = ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "kp_btn_commit");
		// Routes key events from the dialog to onKey below, which is how the back key closes it.
		getDialog().setOnKeyListener(this);
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onChoice(false);
				}
				dismiss();
			}
		});
		commitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onChoice(true);
				}
				dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// The window is stretched to fill the screen in both directions; the null check skips this
		// when no dialog exists for the fragment.
		if (dialog != null) {
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses on every back key event and never calls the callback. Returning false
		// leaves the event unconsumed, so the dialog's own key handling still runs.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			break;
		default:
			break;
		}
		return false;
	}
}
