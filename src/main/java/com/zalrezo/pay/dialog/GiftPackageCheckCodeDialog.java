package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.GetCodeCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.ControlManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.widget.CheckView;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 领取礼包：输入图片验证码后领取，成功后显示礼包码
 */
public final class GiftPackageCheckCodeDialog extends BaseNothingDialog implements View.OnClickListener {
    private GiftInfo giftInfo;
    private CheckView checkView;
    private EditText codeEdit;
    private TextView commitButton;
    private TextView closeButton;
    private TextView giftCodeText;

    public GiftPackageCheckCodeDialog(Context context, GiftInfo giftInfo) {
        super(context);
        this.giftInfo = giftInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.form(mContext, giftInfo.getGiftName());

        checkView = new CheckView(mContext, null);
        contentView.addView(checkView, new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 100),
                ScreenUtils.dip2px(mContext, 40)));

        codeEdit = new EditText(mContext);
        codeEdit.setHint("请输入验证码");
        codeEdit.setSingleLine(true);
        contentView.addView(codeEdit);

        giftCodeText = new TextView(mContext);
        giftCodeText.setVisibility(View.GONE);
        contentView.addView(giftCodeText);

        commitButton = DialogViews.button(contentView, "领取");
        closeButton = DialogViews.link(contentView, "关闭");
        setContentView(contentView);

        // 验证码和领取结果都由此回调返回
        CallBackRegistry.getInstance().setGetCodeCallBack(new GetCodeCallBack() {
            @Override
            public void onRequestSuccess(String data, boolean isCheckCode) {
                if (isCheckCode) {
                    String[] codeStr = new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        codeStr[i] = data.substring(i, i + 1);
                    }
                    checkView.getValidataAndSetImage(codeStr);
                } else {
                    giftInfo.setGiftNo(data);
                    giftCodeText.setText("礼包码：" + data);
                    giftCodeText.setVisibility(View.VISIBLE);
                    checkView.setVisibility(View.GONE);
                    codeEdit.setVisibility(View.GONE);
                    commitButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailure() {
            }
        });
        AccountManager.getInstance().requestVerifyCode(mContext, "");

        checkView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == checkView) {
            AccountManager.getInstance().requestVerifyCode(mContext, "");
        } else if (v == commitButton) {
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_checkcode_is_empty"),
                        mContext);
                return;
            }
            ControlManager.getInstance().startPay(mContext, giftInfo.getGiftId() + "", code);
        } else if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkView.recycleResource();
    }
}
