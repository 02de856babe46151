/*
 * Gates a download on the network. show either reports consent straight away on Wi-Fi or builds
 * this dialog, whose confirm button dismisses it and passes true to the shared
 * DownloadDialog.DownloadCallback. The cancel button and the Back key only dismiss, so the
 * callback hears nothing when the user declines.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Asks whether to download when not on Wi-Fi. It is created only through show, since the
 * constructor is private.
 */
@SuppressLint("ValidFragment")
public final class BrowserDownloadDialog extends BaseBlurDialog implements
		DialogInterface.OnKeyListener {

	/**
	 * Receives onChoice(true) only from the confirm button, which checks it for null first.
	 */
	public DownloadDialog.DownloadCallback callback;
	private View contentView;

	@SuppressLint("ValidFragment")
	private BrowserDownloadDialog(Context context,
			DownloadDialog.DownloadCallback paramDownloadCallback) {
		super(context);
		this.callback = paramDownloadCallback;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is looked up by name; initListener finds both buttons inside contentView, so
		// it relies on this method having run first.
		contentView = ReflectResource.getInstance(this.mContext).getLayoutView(
				"kp_float_down_msg");
		return this.contentView;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		super.onCancel(paramDialogInterface);
	}

	@Override
	public final void initListener() {
		super.initListener();
		getDialog().setOnKeyListener(this);

		final BrowserDownloadDialog self = this;

		View.OnClickListener listener = new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				// Declining only dismisses; no callback is made.
				self.dismiss();
			}
		};

		View btn_cancel = ReflectResource.getInstance(this.mContext)
				.getWidgetView(this.contentView, "kp_btn_download_cancel");
		btn_cancel.setOnClickListener(listener);

		View btn_ok = ReflectResource.getInstance(this.mContext)
				.getWidgetView(this.contentView, "kp_btn_download_ok");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramAnonymousView) {
				// The dialog is dismissed before consent is reported, and the callback is skipped
				// when it is null.
				self.dismiss();
				if (self.callback != null)
					self.callback.onChoice(true);
			}
		});
	}

	@Override
	public final void removeListener() {
		super.removeListener();
	}

	// On Wi-Fi the download goes ahead at once; otherwise the user is asked first
	public static void show(Context context,
			DownloadDialog.DownloadCallback paramDownloadCallback) {
		if (TelephoneUtil.isWifiEnable(context))
			paramDownloadCallback.onChoice(true);
		else
			new BrowserDownloadDialog(context, paramDownloadCallback).customShow();
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			break;
		default:
			break;
		}
		// Returning false leaves the key event unconsumed even after Back has dismissed the
		// dialog.
		return false;
	}

}
