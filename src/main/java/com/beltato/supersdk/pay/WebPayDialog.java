/*
 * Full-screen dialog that requests a pay URL for the chosen way and shows it in a WebView.
 * onCreateView sets up the WebView, shows a waiting dialog and loads the URL, reporting failure at
 * once if the request throws. The WebView client keeps navigation inside this view for URLs
 * java.net.URL can parse, hands app and intent links to the system, and exposes this dialog to
 * scripts under "beltato" only on the pay URL's host. The callback is reported at most once:
 * failure clears it, and a callback still set when the dialog is destroyed is told the pay was
 * cancelled. Back asks through a QuickPayDialog before closing.
 */
package com.beltato.supersdk.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.request.PayOrderRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.URL;

@SuppressLint("ValidFragment")
public final class WebPayDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener {

	private View titleView;
	private View contentView;
	private WebView mWebView;

	private String payUrl;
	/**
	 * Open back-key confirmation; WebPayQuitListener clears it.
	 */
	QuickPayDialog quickDialog;
	/**
	 * Waiting dialog shown during page loads and closed when progress reaches 100.
	 */
	private PayWaitDialog loadingDialog = null;

	private PayParams payParams;
	private String wayCode;
	private KPPayCallBack payCallBack;

	public WebPayDialog(Context context, String wayCode, PayParams payParams, KPPayCallBack payCallBack) {
		super(context);
		this.wayCode = wayCode;
		this.payParams = payParams;
		this.payCallBack = payCallBack;
	}

	

	@Override
	public final void initListener() {
		getDialog().setOnKeyListener(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public final View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView("super_pay_web_layout");

		titleView= ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_my_voucher_title");
		mWebView = (WebView) ReflectResource.getInstance(mContext ).getWidgetView(contentView, "beltato_advert_wb");
		
		titleView.setVisibility(View.GONE);
		mWebView.setWebViewClient(new PayWebViewClient());
		mWebView.setDownloadListener(new PayDownloadListener());
		mWebView.setWebChromeClient(new PayWebChromeClient());

		WebSettings websettings = mWebView.getSettings();
		// Scripts and DOM storage are on, and LOAD_NO_CACHE keeps each load from being served from
		// the cache.
		websettings.setJavaScriptEnabled(true);
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		websettings.setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		// Pages on the pay page's host can reach this dialog under the name "beltato".
		mWebView.addJavascriptInterface(this, "beltato");

		PayOrderRequest payOrderRequest = new PayOrderRequest(mContext);

		loadingDialog = new PayWaitDialog(mContext);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		try {
			// The URL comes back from this call directly, so the page load starts only after the
			// request has returned.
			payUrl = payOrderRequest.payWithType(payParams, wayCode);
			CLog.d("superpay", "请求url:" + payUrl);
			mWebView.loadUrl(payUrl);
		} catch (SdkException e) {
			CLog.d("superpay", "请求url失败:" + e);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (payCallBack != null)
				payCallBack.onPayFailed();
			// Clearing the callback keeps onDestroy from also reporting a cancel after this
			// failure.
			payCallBack = null;
			dismiss();
		}

		return contentView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// If no failure was reported, the caller hears of a cancel here, once.
		if (payCallBack != null)
			payCallBack.onPayCancel();
		payCallBack = null;
	}

	@Override
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		switch (arg2.getAction()) {
		case KeyEvent.ACTION_UP:
			switch (arg2.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Log.e("superexit", "支付Web界面quit" + (quickDialog != null && quickDialog.isShown()));
				// Back always consumes the key; a new confirmation opens only if none is showing.
				if (quickDialog == null || !quickDialog.isShown()){
					quickDialog = new QuickPayDialog(mContext);
					quickDialog.quitListener = new WebPayQuitListener(this);
					quickDialog.customShow();
				}
			return true;
			default:
				break;
			}
			break;
		}
		return false;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog pd = getDialog();
		if (pd != null) {
			pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public final class PayWebViewClient extends WebViewClient {

		private WebPayDialog dialog;

		public PayWebViewClient() {
			this.dialog = WebPayDialog.this;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Alipay app links and intent URLs are not loaded here
			if (url.startsWith("alipays") && url.contains("startApp")) {
				// Any error starting the activity is dropped; returning true still keeps the
				// WebView from loading the link.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					dialog.mContext.startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			}
			if (url.startsWith("intent:")){
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing the component and selector leaves the system to resolve the intent
					// by its action, data and categories, not by a class named in the URL.
					intent.setComponent(null);
					intent.setSelector(null);
					dialog.mContext.startActivity(intent);
				} catch (Exception e) {
				}
			    return true;
			}

			try {
				// Schemes that java.net.URL cannot parse fall through to the WebView's default
				// handling.
				new URL(url);
			} catch (Exception e) {
				return false;
			}

			// Only pages on the pay page's own host get the native interface.
			String host = Uri.parse(url).getHost();
			// E.g. a redirect from the pay host to another host removes the interface, and a
			// return to the pay host adds it back before loading.
			if (host != null && host.equals(Uri.parse(dialog.payUrl).getHost())) {
				dialog.mWebView.addJavascriptInterface(dialog, "beltato");
			} else {
				dialog.mWebView.removeJavascriptInterface("beltato");
			}
			// The page is loaded here and true is returned, so every accepted navigation passes
			// the host check above.
			dialog.mWebView.loadUrl(url);

			if (dialog.loadingDialog == null) {
				dialog.loadingDialog = new PayWaitDialog(dialog.mContext);
				dialog.loadingDialog.setCancelable(true);
			}
			try {
				// Dismissing before show keeps a single waiting dialog on screen; errors from
				// either call are dropped.
				dialog.loadingDialog.dismiss();
				dialog.loadingDialog.show();
			} catch (Exception e) {
			}

			return true;
		}

		@Override
		public final void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {

		}

		@Override
		public final void onPageFinished(WebView arg0, String arg1) {
		}

		@Override
		public final void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
			// Any certificate error cancels the load instead of proceeding.
			arg1.cancel();
		}

	}

	private final class PayDownloadListener implements DownloadListener {
		private WebPayDialog dialog;

		private PayDownloadListener() {
			this.dialog = WebPayDialog.this;
		}

		@Override
		public final void onDownloadStart(String url, String arg1, String arg2, String arg3, long arg4) {
			// Downloads are handed to whatever app views the URL; the WebView itself saves
			// nothing.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			dialog.mContext.startActivity(intent);
		}
	}

	public final class PayWebChromeClient extends WebChromeClient {
		private WebPayDialog dialog;

		public PayWebChromeClient() {
			this.dialog = WebPayDialog.this;
		}

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// Only full progress closes the waiting dialog; partial progress leaves it up.
			if (newProgress == 100) {

				if (dialog.loadingDialog != null) {
					dialog.loadingDialog.dismiss();
				}
			}
		}
	}
}
