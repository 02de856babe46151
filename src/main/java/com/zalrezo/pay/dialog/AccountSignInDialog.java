package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCSignInfoResult;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每日签到
 */
public final class AccountSignInDialog extends BaseNothingDialog implements View.OnClickListener {
    private TextView signButton;
    private TextView closeButton;

    public AccountSignInDialog(Context context) {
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

        TextView titleText = new TextView(mContext);
        titleText.setText("每日签到");
        titleText.setGravity(Gravity.CENTER);
        contentView.addView(titleText);

        signButton = new TextView(mContext);
        signButton.setText("签到");
        signButton.setGravity(Gravity.CENTER);
        signButton.setTextColor(Color.WHITE);
        signButton.setBackgroundColor(0xFFFE9B00);
        signButton.setPadding(padding, padding / 2, padding, padding / 2);
        contentView.addView(signButton);

        closeButton = new TextView(mContext);
        closeButton.setText("关闭");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setPadding(0, padding / 2, 0, 0);
        contentView.addView(closeButton);
        setContentView(contentView);

        // 今天已签到
        if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(
                KPSDKParams.getInstance(mContext).getSignDate())) {
            showSigned();
        }
        CallBackRegistry.getInstance().setGetSignInfoCallBack(new GetSignInfoCallBack() {
            @Override
            public void onRequestSuccess(UCSignInfoResult result) {
                // 1 签到成功，2 今天已签过
                if (result.getSignStatus() == 1 || result.getSignStatus() == 2) {
                    showSigned();
                }
            }
        });
        signButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void showSigned() {
        signButton.setText("已签到");
        signButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == signButton) {
            AccountManager.getInstance().requestSignInfo(mContext);
        } else if (v == closeButton) {
            dismiss();
        }
    }
}
