package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.response.UCSignInfoResult;
import com.zalrezo.pay.util.KPSDKParams;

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
        LinearLayout contentView = DialogViews.form(mContext, "每日签到");
        signButton = DialogViews.button(contentView, "签到");
        closeButton = DialogViews.link(contentView, "关闭");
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
