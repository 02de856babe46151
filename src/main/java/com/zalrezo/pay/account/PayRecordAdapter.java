/*
 * Lists payment records, each showing a time, an underlined amount, and a payment-method label and
 * icon chosen by comparing the record's rtype with PayType constants. Tapping the amount builds a
 * PopupWindow from the "pay_type_info" layout. The popup shows the first one or two entries of the
 * record's pay list, with a background chosen by where the row sits on screen. Each tap creates a
 * new popup and stores it in the adapter's popupWindow field, replacing the previous reference.
 * All widgets and drawables are looked up by resource name through ReflectResource.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.model.response.PayTypeResult;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录 ListView 数据适配器
 * 
 */
public final class PayRecordAdapter extends BaseListAdapter<PayRecardResult> {

    /**
     * 構造方法
     * 
     * @param context
     *            上下文
     * @param dataList
     *            數據源
     */
    public PayRecordAdapter(Context context, List<PayRecardResult> dataList) {
        // The mContext used throughout comes from BaseListAdapter, and dataList is held by
        // reference rather than copied.
        super(context);
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured so the amount listener can store its popup on this adapter.
        final PayRecordAdapter adapter = this;
        PayRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_recard_item_layout");
            holder = new PayRecordViewHolder();
            holder.timeView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_time_tv");
            holder.amountView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_amount_tv");
            holder.methodView = (TextView) ReflectResource.getInstance(mContext)
                    .getWidgetView(convertView, "beltato_pay_method_tv");
            convertView.setTag(holder);
        } else {
            holder = (PayRecordViewHolder) convertView.getTag();
        }
        final PayRecardResult payRecord = dataList.get(position);
        holder.timeView.setText(payRecord.getRtime());
        // OR keeps the existing paint flags, and re-applying it on a recycled row leaves the
        // underline unchanged.
        holder.amountView.getPaint().setFlags(holder.amountView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线

        // Appending "" passes a CharSequence, so setText never treats the value as an int resource
        // id.
        holder.amountView.setText(payRecord.getAmount() + "");
        // The PayType constants are strings parsed to ints on every comparison. Alipay and its
        // code variant share one label.
        if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_ALIPAY) || payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_ALIPAY_CODE)) {
            // Each branch loads its icon by drawable name before attaching it.
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_alipay");
            // setCompoundDrawables draws with the drawable's own bounds. They must be set to its
            // minimum size first, or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // The icon goes to the left of the method text.
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("支付宝");
        } else if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_BANK_CARD)) {
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_cardpay");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("银行卡");
        } else if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_VOUCHERS)) {
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_djq");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("代金券");
        } else if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_KP_COIN)) {
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_kpb");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("靠谱币");
        } else if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_WEIXIN)
                || payRecord.getRtype() == Integer
                        .parseInt(PayType.TYPE_WEIXIN_CODE)) {
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_wx");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("微信支付");
        } else if (payRecord.getRtype() == Integer
                .parseInt(PayType.TYPE_GROUP)) {
            Drawable drawable = ReflectResource.getInstance(mContext)
                    .getDrawable("pay_ico_zh");
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.methodView.setCompoundDrawables(drawable, null, null, null);
            holder.methodView.setText("组合支付");
        } else {
            // Unknown types clear both the icon and the text, so a recycled row does not keep a
            // previous record's method.
            holder.methodView.setCompoundDrawables(null, null, null, null);
            holder.methodView.setText("");
        }
        // Final copy so the anonymous listener can use the row view, since convertView itself is
        // reassigned above.
        final View convertView2 = convertView;
        holder.amountView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                // The list needs at least one entry, because get(0) below throws on an empty list.
                ArrayList<PayTypeResult> tempList = payRecord.getPay();
                // 获取自定义布局pay_type_info的视图
                View popView = ReflectResource.getInstance(mContext)
                        .getLayoutView("pay_type_info");
                // 创建PopupWindow实例
                adapter.popupWindow = new PopupWindow(popView, ScreenUtils
                        .dip2px(mContext, 250), ScreenUtils.dip2px(mContext,
                        35), true);
                // Sized 250dp by 35dp and focusable. Outside touches are enabled so that a tap
                // elsewhere can close it.
                adapter.popupWindow.setOutsideTouchable(true);
                adapter.popupWindow.setBackgroundDrawable(ReflectResource
                        .getInstance(mContext).getDrawable("kp_bg_transparent"));
                adapter.popupWindow.setFocusable(true);

                LinearLayout pay_layout_content = (LinearLayout) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_layout_content");
                LinearLayout pay_layout_left = (LinearLayout) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_layout_left");
                LinearLayout pay_layout_right = (LinearLayout) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_layout_right");
                TextView pay_type_name_left = (TextView) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_type_name_left");
                TextView pay_type_value_left = (TextView) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_type_value_left");
                TextView pay_type_name_right = (TextView) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_type_name_right");
                TextView pay_type_value_right = (TextView) ReflectResource
                        .getInstance(mContext).getWidgetView(popView,
                                "pay_type_value_right");
                // Uses the row's top edge on screen. If that edge plus 50dp passes the screen
                // height, the "kp_icon_tips_bt" background is used; otherwise "kp_icon_tips_top"
                // is used. For example, at density 3 on a 1920px screen, a row at y=1800 gives
                // 1800+150=1950, which is over 1920.
                int[] location = new int[2];
                convertView2.getLocationOnScreen(location);
                if (location[1] + ScreenUtils.dip2px(mContext, 50) > ScreenUtils
                        .getScreenHeight(mContext)) {

                    pay_layout_content.setBackgroundDrawable(ReflectResource
                            .getInstance(mContext).getDrawable(
                                    "kp_icon_tips_bt"));
                } else {
                    pay_layout_content.setBackgroundDrawable(ReflectResource
                            .getInstance(mContext).getDrawable(
                                    "kp_icon_tips_top"));
                }
                // The first pay entry always fills the left pair.
                pay_type_name_left.setText(tempList.get(0).getPayname() + "：");
                pay_type_value_left.setText(tempList.get(0).getPayprice());
                // With one entry, only the left pair shows. With two or more, the right pair is
                // also filled from the second entry, and any later entries are not shown.
                if (tempList.size() < 2) {
                    pay_layout_left.setVisibility(View.VISIBLE);
                    pay_layout_right.setVisibility(View.GONE);
                } else {
                    pay_layout_left.setVisibility(View.VISIBLE);
                    pay_layout_right.setVisibility(View.VISIBLE);

                    pay_type_name_right.setText(tempList.get(1).getPayname()
                            + "：");
                    pay_type_value_right.setText(tempList.get(1).getPayprice());
                }
                // Half the screen width minus half the popup width; e.g. a 1080px screen at
                // density 3 gives 540-375=165px. showAsDropDown applies this offset from the row's
                // left edge and lifts the popup 10px.
                int xOff = ScreenUtils.getScreenWidth(mContext) / 2
                        - ScreenUtils.dip2px(mContext, 250) / 2;
                // 设置好参数之后再show
                adapter.popupWindow.showAsDropDown(convertView2, xOff, -10);
            }
        });
        return convertView;
    }

    /**
     * Holds only the latest popup, since each amount tap overwrites it with a new instance.
     */
    private PopupWindow popupWindow;

    /**
     * 
     * Description : ViewHolder
     * 
     */
    public final class PayRecordViewHolder {
        TextView timeView;
        TextView amountView;
        TextView methodView;
    }
}
