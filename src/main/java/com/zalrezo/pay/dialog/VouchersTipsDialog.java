/*
 * Displays a floating tip that shows one, two or three vouchers, each as a card with a type title
 * and an amount. onCreate inflates the layout and looks up the three alternative group layouts and
 * every card's views. setVouchers then shows the group matching the list size and fills its cards
 * through bindVoucherView, which also makes each card clickable. Both a card click and the
 * underlined link record a statistics action, open the my-vouchers dialog and close this tip
 * through DialogManager. setVouchers uses views assigned in onCreate, so it needs onCreate to have
 * run first.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * @description 我的抵用券显示的dialog类
 * 
 */

public final class VouchersTipsDialog extends BaseNothingDialog implements View.OnClickListener {
    private View contentView;
    private ImageView closeButton; // 关闭按钮
    private TextView myVouchersText; // 点击跳到用户中心
    private RelativeLayout threeVouchersLayout; // 三张抵用券时显示
    private RelativeLayout twoVouchersLayout; // 两张抵用券时显示
    private RelativeLayout oneVouchersLayout; // 一张抵用券时显示
    /**
     * Replaced by the list passed to setVouchers; the empty list here only covers the time before
     * that call.
     */
    private List<VouchersResult> oVouchersResults = new ArrayList<VouchersResult>(); // 抵用券集合

    private LinearLayout firstVoucherLayout, secondVoucherLayout, thirdVoucherLayout; // 第一张,第二张,第三张抵用券的layout
    private TextView firstVoucherType, secondVoucherType, thirdVoucherType; // 第一张,第二张,第三张抵用券类型
    private TextView firstVoucherPrice, secondVoucherPrice, thirdVoucherPrice; // 第一张,第二张,第三张抵用券价格

    private LinearLayout twoLeftLayout, twoRightLayout; // 两张抵用券时左右的layout
    private TextView twoLeftTitle, twoLeftPrice, twoRightTitle, twoRightPrice; // 两张抵用券时左右券的类型，金额
    private LinearLayout oneVoucherLayout; // 只有一张抵用券时显示的layout
    private TextView oneVoucherTitle, oneVoucherPrice; // 只有一张抵用券时显示类型和金额

    public VouchersTipsDialog(Context context) {
        super(context);
    }

    /**
     * 
     * @description 设置抵用券集合并显示
     * 
     * @param oResults
     * 
     */
    public final void setVouchers(List<VouchersResult> oResults) {
        // Keeps the caller's list rather than a copy. Only sizes 1, 2 and 3 change the layout; for
        // any other size nothing is made visible or hidden and no card is filled, so group
        // visibility stays as the layout or an earlier call left it.
        oVouchersResults = oResults;
        final int size = oVouchersResults.size();
        switch (size) {
        // One voucher: only the single-card group is shown, filled from element 0.
        case 1:
            oneVouchersLayout.setVisibility(View.VISIBLE);
            twoVouchersLayout.setVisibility(View.GONE);
            threeVouchersLayout.setVisibility(View.GONE);

            final VouchersResult oneResult = oVouchersResults.get(0);
            bindVoucherView(oneResult, oneVoucherTitle, oneVoucherPrice, oneVoucherLayout);
            break;
        // Two vouchers: element 0 goes to the left card and element 1 to the right card.
        case 2:
            oneVouchersLayout.setVisibility(View.GONE);
            twoVouchersLayout.setVisibility(View.VISIBLE);
            threeVouchersLayout.setVisibility(View.GONE);

            final VouchersResult twoLeftResult = oVouchersResults.get(0);
            final VouchersResult twoRightResult = oVouchersResults.get(1);
            bindVoucherView(twoLeftResult, twoLeftTitle, twoLeftPrice, twoLeftLayout);
            bindVoucherView(twoRightResult, twoRightTitle, twoRightPrice, twoRightLayout);
            break;
        // Three vouchers: elements 0, 1 and 2 fill the first, second and third card in order.
        case 3:
            oneVouchersLayout.setVisibility(View.GONE);
            twoVouchersLayout.setVisibility(View.GONE);
            threeVouchersLayout.setVisibility(View.VISIBLE);

            final VouchersResult firstResult = oVouchersResults.get(0);
            final VouchersResult secondResult = oVouchersResults.get(1);
            final VouchersResult thirdResult = oVouchersResults.get(2);
            bindVoucherView(firstResult, firstVoucherType, firstVoucherPrice, firstVoucherLayout);
            bindVoucherView(secondResult, secondVoucherType, secondVoucherPrice, secondVoucherLayout);
            bindVoucherView(thirdResult, thirdVoucherType, thirdVoucherPrice, thirdVoucherLayout);
            break;
        default:
             // 其他数量时不做处理
            break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_float_ticket");
        setContentView(contentView);
        closeButton = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vouther_close_iv");
        myVouchersText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_go_my_vouther_tv");
        // 设置下划线
        myVouchersText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags above replaced the paint's whole flag set with underline only, so anti-aliasing
        // is turned back on here.
        myVouchersText.getPaint().setAntiAlias(true);

        // 三张抵用券时主界面的跟布局
        threeVouchersLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "three_vouthers_rl");
        // 两张抵用券时的跟布局
        twoVouchersLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_rl");
        // 一张抵用券时的跟布局
        oneVouchersLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "one_vouthers_rl");

        // 3张抵用券显示时，第一张抵用券的布局
        firstVoucherLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "first_dyq");
        // 第一张抵用券类型
        firstVoucherType = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_first_vouther_type_tv");
        // 第一张抵用券价格
        firstVoucherPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_first_vouther_price_tv");

        // 3张抵用券显示时，第二张张抵用券的布局
        secondVoucherLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "sec_djq");
        // 第二张抵用券类型
        secondVoucherType = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sec_vouther_type_tv");
        // 第二张抵用券价格
        secondVoucherPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_sec_vouther_price_tv");

        // 3张抵用券显示时，第三张抵用券的布局
        thirdVoucherLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_thr_card");
        // 第三张抵用券类型
        thirdVoucherType = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_thr_dyq_title");
        // 第三张抵用券价格
        thirdVoucherPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_thr_vouther_price_tv");

        // 2张抵用券显示时，左边抵用券的布局
        twoLeftLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_left_ly");
        // 抵用券分类标题
        twoLeftTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_title_left_tv");
        // 钱或者百分比
        twoLeftPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_price_left_tv");

        // 2张抵用券显示时，右边抵用券的布局
        twoRightLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_right_ly");
        // 抵用券分类标题
        twoRightTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_title_right_tv");
        // 钱或者百分比
        twoRightPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "two_vouthers_price_right_tv");

        // 一张抵用券显示时的布局
        oneVoucherLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "one_vouther_ly");
        // 一张抵用券标题
        oneVoucherTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_one_vouthers_title_tv");
        // 一张抵用券金额或百分比
        oneVoucherPrice = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_one_vouthers_pric_tv");

        // The card layouts are not registered here; they get their listeners when setVouchers
        // binds them.
        closeButton.setOnClickListener(this);
        myVouchersText.setOnClickListener(this);
    }

    /**
     * 
     * @description 设置抵用券布局的显示内容
     * 
     * @param vouchersResult
     *            抵用券内容信息
     * 
     * @param title
     *            抵用券标题类型
     * 
     * @param price
     *            抵用券金额或者百分比
     * 
     * @param oLayout
     *            抵用券父布局，用来设置点击事件和设置背景
     * 
     */
    private void bindVoucherView(final VouchersResult vouchersResult, TextView title, TextView price, LinearLayout oLayout) {

        // The card listener records the statistic, opens the my-vouchers dialog, then closes this
        // tip, the same steps as the link in onClick.
        if (oLayout != null) {
            // 设置点击事件
            oLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打点
                    UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.MYVOUCHER_SHOW_FROM_VOUCHERTIP);

                    // 查看我的抵用券界面
                    DialogManager.getInstance().showMyVouchersDialog(mContext);

                    // 隐藏抵用券浮层界面
                    DialogManager.getInstance().closeVouchersTipsDialog();
                }
            });
        }
        // Type 1 is shown as a discount with a teal price text and the blue ticket background;
        // every other type is shown as a cash voucher with the other background and the default
        // text color.
        if (vouchersResult.getVouchertype() == 1) { // 1是折扣卷
            title.setText("\u6298\u6263\u5377");
            // The price string is parsed as a BigDecimal and multiplied by 10 before converting to
            // double; a non-numeric string makes the BigDecimal constructor throw
            // NumberFormatException. For example, a price of "0.85" gives 8.5 and shows "8.5",
            // while "0.8" gives 8.0, printed "8.0" and trimmed to "8".
            BigDecimal b1 = new BigDecimal(vouchersResult.getPrice());
            BigDecimal b2 = new BigDecimal("10");

            double l = b2.multiply(b1).doubleValue();

            // 去除小数点后的00
            String data = trimTrailingZeros(String.valueOf(l));
            // 显示折扣券
            price.setText(String.format(ReflectResource.getInstance(mContext).getString("text_dyq_sale_num"), data));
            price.setTextColor(Color.parseColor("#009d8e"));
            oLayout.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bg_ticket_blue_max"));
        } else { // 其他是代金卷
            title.setText("\u4ee3\u91d1\u5238");

            // 去除小数点后的00
            String str = trimTrailingZeros(vouchersResult.getPrice());
            oLayout.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bg_ticket_max"));
            // The cash amount is the price string itself with trailing zeros trimmed, for example
            // "20.00" becomes "20", inserted into the text_dyq_num format.
            price.setText(String.format(ReflectResource.getInstance(mContext).getString("text_dyq_num"), str));
        }
    }

    /**
     * Trims only when a dot appears after the first character. The first pattern removes the whole
     * run of trailing zeros, because the reluctant match must still reach the end, and the second
     * removes a dot left at the end. For example, "12.50" becomes "12.5" and "5.00" becomes "5."
     * then "5"; "100" has no dot and keeps its zeros, and ".50" is left unchanged since its dot is
     * at index 0.
     */
    private static String trimTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            // 正则表达
            number = number.replaceAll("0+?$", "");// 去掉后面无用的零
            number = number.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return number;
    }
    
    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (id == closeButton.getId()) {
            // 关闭抵用券浮层界面
            DialogManager.getInstance().closeVouchersTipsDialog();
        } else if (id == myVouchersText.getId()) {
            // 点击跳到会员->我的抵用券
            // 打点
            UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.MYVOUCHER_SHOW_FROM_VOUCHERTIP);

            // 查看我的抵用券界面
            DialogManager.getInstance().showMyVouchersDialog(mContext);

            // 隐藏抵用券浮层界面
            DialogManager.getInstance().closeVouchersTipsDialog();
        }
    }
}
