package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 12);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(mContext);
        titleText.setText(title);
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeButton = new TextView(mContext);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleLayout.addView(closeButton);
        contentView.addView(titleLayout);

        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本弹窗
        webView.setWebViewClient(new WebViewClient());
        contentView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        webView.loadUrl(url);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
