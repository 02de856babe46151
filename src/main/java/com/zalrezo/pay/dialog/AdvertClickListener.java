/*
 * Handles clicks on the voucher dialog's empty-state views. It looks up a stored address through
 * NetAddressUriSetting and, when the lookup gives a non-empty string, opens that address in a web
 * dialog through DialogManager with an empty title.
 */
package com.zalrezo.pay.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.NetAddressUriSetting;

/**
 * 空界面广告点击事件
 */
final class AdvertClickListener implements View.OnClickListener {
    private MyVoucherView myVoucherView;

    AdvertClickListener(MyVoucherView myVoucherView) {
        this.myVoucherView = myVoucherView;
    }

    @Override
    public void onClick(View view) {
        String advertUrl = NetAddressUriSetting.getInstance(myVoucherView.mContext).loadKey(
                "99997");
        // TextUtils.isEmpty is true for both null and an empty string, so a missing entry makes
        // the click do nothing.
        if (!TextUtils.isEmpty(advertUrl)) {
            DialogManager.getInstance().showAdvertWebDialog(myVoucherView.mContext,
                    advertUrl, "");
        }
    }

}
