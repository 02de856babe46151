package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;

/**
 * 网页弹窗（广告、活动、说明页）
 */
public final class AdvertWebDialog extends BaseNothingDialog {
    private String url;
    private String title;

    public AdvertWebDialog(Context context, String url, String title) {
        super(context);
        this.url = url;
        this.title = title;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.screen(this, title, "关闭");
        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本弹窗
        webView.setWebViewClient(new WebViewClient());
        DialogViews.fill(contentView, webView);
        setContentView(contentView);
        webView.loadUrl(url);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
