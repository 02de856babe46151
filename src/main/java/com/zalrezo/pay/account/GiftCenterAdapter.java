/*
 * Binds GiftInfo entries to gift-center rows showing a name, an explanation, remaining stock as a
 * percentage, a VIP badge and a claim button. getView inflates each row and looks up its widgets
 * through ReflectResource by resource name, caching them in a holder stored as the row's tag. The
 * claim button's state depends on whether the gift already has a gift number and on the remaining
 * percentage. A claim tap records a stats event. It then either launches GoodyBagLauncher with
 * code 5 and the gift's jump info, or opens the check-code dialog, depending on the stored
 * "flb_jump_app" flag.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GiftCenterAdapter extends BaseAdapter {

    private ArrayList<GiftInfo> gifts;
    private Context mContext;
    /**
     * Shared by all rows and reassigned on every getView call, so it only describes the row being
     * bound in the current call.
     */
    private GiftCenterViewHolder holder;

    public GiftCenterAdapter(ArrayList<GiftInfo> gifts, Context context) {
        this.gifts = gifts;
        this.mContext = context;
    }

    /**
     * Swaps the list reference and asks the attached ListView to re-bind its visible rows.
     */
    public void setGifts(ArrayList<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ReflectResource.getInstance(mContext).getLayoutView("kp_giftpackage_center_item_layout");
            holder = new GiftCenterViewHolder();
            holder.contentView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_gift_center_content_tv");
            holder.getButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_gift_center_get_tv");
            holder.giftImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_gift_center_iv");
            holder.ownCountView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_gift_center_own_count_tv");
            holder.titleView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_gift_center_title_tv");
            holder.vipIcon = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(convertView,
                    "kp_vip_icon_iv");
            ReflectResource.getInstance(mContext).getWidgetView(convertView, "kp_bag_center_geted_rl");
            // The holder travels as the view's tag, so a recycled row skips the widget lookups.
            convertView.setTag(holder);
        } else {
            holder = (GiftCenterViewHolder) convertView.getTag();
        }
        final GiftInfo gift = gifts.get(position);

        holder.contentView.setText(gift.getContent());
        holder.titleView.setText(gift.getGiftName());

        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0
        // A total of zero gives 0 instead of dividing by zero. Otherwise the value is the
        // remaining share in percent; e.g. 3 left of 8 gives 37.5.
        double myGiftCount = gift.getGiftCount() == 0 ? 0 : Double.valueOf(gift.getLeaveGiftCount()) /  Double.valueOf(gift.getGiftCount()) * 100;
        // The "0.00" format pads to two decimals, and the replace strips a trailing ".00".
        // Example: 1 left of 4 gives "25.00", shown as "剩余25%".
        holder.ownCountView.setText("剩余" + df.format(myGiftCount).replace(".00", "") + "%");
        // Replaces the content text set above, so the row ends up showing the explanation.
        holder.contentView.setText(gift.getExplain());

        if (gift.getVIPGrade() != null) {
            // VIPGrade is a comma-separated list, and any entry that is exactly "0" hides the
            // badge. For example, "0,2" hides it and "2,3" shows it; a null VIPGrade also hides
            // it.
            List<String> items = Arrays.asList(gift.getVIPGrade().split(","));
            if (items.contains("0")) {
                holder.vipIcon.setVisibility(View.GONE);
            } else {
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // A non-empty gift number marks the gift as already claimed, so the button is greyed out
        // and disabled.
        if (!TextUtils.isEmpty(gift.getGiftNo())) {
            holder.getButton.setText("已领取");
            holder.getButton.setEnabled(false);
            holder.getButton.setTextColor(Color.LTGRAY);
            holder.getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bag_btn_get_on"));
        } else {
            holder.getButton.setText("领取");
            holder.getButton.setTextColor(0xfff06c20);
            holder.getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bag_btn_get"));
            // Re-enabled explicitly because a recycled view may still carry the disabled state of
            // a claimed row.
            holder.getButton.setEnabled(true);
            // The button is also disabled when the formatted share strips down to "0". That
            // happens for exactly 0, or for anything below 0.005, which formats as "0.00". A share
            // of 0.4 formats as "0.40" and stays enabled.
            if (df.format(myGiftCount).replace(".00", "").replace(".0", "").equals("0")) {
                holder.getButton.setEnabled(false);
                holder.getButton.setTextColor(Color.LTGRAY);
                holder.getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bag_btn_get_on"));
            }
        }

        holder.getButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.d(gift.getGiftName());
                UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_GIFT_GET);
                // The flag defaults to false when it is missing, so the check-code dialog is the
                // fallback path.
                if (KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false)) {
                    GoodyBagLauncher.getInstance().launchWithCode(mContext, true,
                            5, gift.getJumpInfo() + "");
                } else {
                    DialogManager.getInstance().showGiftPackageCheckCodeDialog(mContext, gift);
                }
            }
        });
        // Universal Image Loader fills the recycled ImageView asynchronously, using the shared
        // list options.
        ImageLoader.getInstance().displayImage(gift.getImageStr(), holder.giftImage, ImageLoaderOptions.getListOptions(mContext));
        return convertView;
    }

    /**
     * Widgets of one row, filled once when the row is inflated.
     */
    final class GiftCenterViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView ownCountView;
        public TextView getButton;
        public ImageView giftImage;
        public ImageView vipIcon;
    }
}
