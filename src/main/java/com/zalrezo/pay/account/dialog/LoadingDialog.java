/*
 * Shows a blocking loading dialog with an animated GIF. The constructor makes it impossible to
 * close by back key or outside touch. onCreate inflates the layout by name and streams a raw
 * resource into the GifView.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.InputStream;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.beltato.supersdk.utils.gif.GifView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 加载等待弹窗
 */
public final class LoadingDialog extends BaseNothingDialog {
	private View contentView;

	public LoadingDialog(Context context) {
		super(context);
		// Both settings together keep the dialog up until code dismisses it.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("start_app_loading");
		this.setContentView(contentView);
		GifView imageView = (GifView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_loading_dialog_img");
		// The resource id is resolved through mContext's loader, but the stream is opened from
		// proxyContext's resources.
		InputStream is = ReflectResource.proxyContext.getResources().openRawResource(
				ReflectResource.getInstance(mContext).getDrawableId("kp_open_app_loading"));
		imageView.setGifImage(is);
	}
}
