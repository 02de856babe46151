package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 16);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);

        TextView coinText = new TextView(mContext);
        coinText.setText("KP币余额：" + (UserUtil.getUcUserInfoResult() == null ? "0"
                : UserUtil.getUcUserInfoResult().getCoin()));
        contentView.addView(coinText);

        TextView tipText = new TextView(mContext);
        tipText.setText("KP币充值暂未开放");
        contentView.addView(tipText);

        TextView closeButton = new TextView(mContext);
        closeButton.setText("关闭");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setPadding(0, padding / 2, 0, 0);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.addView(closeButton);
        setContentView(contentView);
    }
}
