package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.util.UserUtil;

/**
 * KP币充值：显示余额，充值暂不开放
 */
public final class CoinPayDialog extends BaseNothingDialog {

    public CoinPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.form(mContext, null);

        TextView coinText = new TextView(mContext);
        coinText.setText("KP币余额：" + (UserUtil.getUcUserInfoResult() == null ? "0"
                : UserUtil.getUcUserInfoResult().getCoin()));
        contentView.addView(coinText);

        TextView tipText = new TextView(mContext);
        tipText.setText("KP币充值暂未开放");
        contentView.addView(tipText);

        TextView closeButton = DialogViews.link(contentView, "关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }
}
