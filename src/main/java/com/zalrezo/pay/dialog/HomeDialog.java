package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.VoucherPageAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.control.VoucherPageController;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.kpresponse.VoucherPage;

/**
 * 首页：进入帐号中心、礼包中心、VIP中心、VIP活动、优惠券，下方为代金券列表（134）
 */
public final class HomeDialog extends BaseNothingDialog implements View.OnClickListener {
    private TextView accountButton, giftButton, vipButton, activityButton, voucherButton, closeButton;

    public HomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.form(mContext, null);

        accountButton = addButton(contentView, "帐号中心");
        giftButton = addButton(contentView, "礼包中心");
        vipButton = addButton(contentView, "VIP中心");
        activityButton = addButton(contentView, "VIP活动");
        voucherButton = addButton(contentView, "我的优惠券");
        closeButton = addButton(contentView, "关闭");

        final VoucherPageAdapter voucherAdapter = new VoucherPageAdapter(mContext);
        ListView voucherListView = new ListView(mContext);
        voucherListView.setAdapter(voucherAdapter);
        contentView.addView(voucherListView);
        setContentView(contentView);
        new VoucherPageController(mContext).requestVoucherPage("10", "1", new VoucherPageController.VoucherPageCallback() {
            @Override
            public void onRequestFailure() {
            }

            @Override
            public void onRequestSuccess(VoucherPage vouchePages) {
                voucherAdapter.updateData(vouchePages.getRows());
            }
        });
    }

    private TextView addButton(LinearLayout parent, String text) {
        TextView button = DialogViews.link(parent, text);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == accountButton) {
            DialogManager.getInstance().showAccountCenterDialog(mContext, 1);
        } else if (v == giftButton) {
            DialogManager.getInstance().showmGiftPackageCenterDialog(mContext);
        } else if (v == vipButton) {
            DialogManager.getInstance().showVipCenterDialog(mContext, false);
        } else if (v == activityButton) {
            DialogManager.getInstance().showVIPActivityCenterDialog(mContext);
        } else if (v == voucherButton) {
            DialogManager.getInstance().showMyVouchersDialog(mContext);
        }
        dismiss();
    }
}
