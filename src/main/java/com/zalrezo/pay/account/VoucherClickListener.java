/*
 * Handles a tap on a voucher row by recording a voucher-click stats event and launching
 * GoodyBagLauncher with code 6 and the voucher's jump info. It reaches the context through the
 * holder's adapter.
 */
package com.zalrezo.pay.account;

import android.view.View;

import com.zalrezo.pay.account.VoucherAdapter.VoucherViewHolder;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.kpresponse.VoucherInfo;
import com.zalrezo.pay.util.UserStatsParams;

final class VoucherClickListener implements View.OnClickListener {
    private VoucherViewHolder holder;
    private VoucherInfo voucher;

    VoucherClickListener(VoucherViewHolder holder, VoucherInfo v) {
        this.holder = holder;
        this.voucher = v;
    }

    @Override
    public void onClick(View v) {
        UserStatsParams.getUserStatsParams(holder.adapter.mContext).saveUserAct(UserStatsParams.UserAct.HOME_VOUCHER_CLICK);
        // Appending "" turns the jump info into a string, which is "null" for a null reference.
        GoodyBagLauncher.getInstance().launchWithCode(holder.adapter.mContext, true,
                6, voucher.getJumpInfo() + "");
    }
}
