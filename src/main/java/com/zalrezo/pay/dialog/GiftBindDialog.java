/*
 * Dialog shown after a binding succeeds: it says whether a phone or an email was bound and, on
 * Next, opens the gift details dialog with the stored GiftInfo and then dismisses itself.
 * setBindInfo must be called before the dialog is created, because onCreate reads phoneBind when
 * building the message; without it the defaults are email and a null gift.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 详细说明：绑定礼品对话框
 */
public final class GiftBindDialog extends BaseNothingDialog implements View.OnClickListener {
    private View contentView;
    private TextView nextButton;
    private TextView bindWayText;

    private boolean phoneBind = false;
    private GiftInfo giftInfo = null;

    public GiftBindDialog(Context context) {
        super(context);
    }

    /**
     * @param phoneBind 是否是手机绑定
     * @param giftInfo 礼品信息
     */
    public final void setBindInfo(boolean phoneBind, GiftInfo giftInfo) {
        this.phoneBind = phoneBind;
        this.giftInfo = giftInfo;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext)
                .getLayoutView("kp_bind_gift_layout");
        setContentView(contentView);
        nextButton = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_binding_next"));
        bindWayText = ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "tv_bind_gift_way"));
        // For example, phoneBind true puts the phone word before the success text, and false puts
        // the email word.
        bindWayText.setText((new StringBuilder()).append(phoneBind ? "手机" : "邮箱").append("绑定成功!")
                .toString());
        nextButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        // 下一步按钮点击
        if (view.getId() == nextButton.getId()) {
            // The details dialog opens before this one is dismissed; giftInfo is passed as stored,
            // null if setBindInfo never ran.
            DialogManager.getInstance().showGetGiftDetailsDialog(mContext, giftInfo, false);
            dismiss();
        }
    }

}
