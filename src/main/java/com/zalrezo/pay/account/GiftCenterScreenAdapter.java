/*
 * Binds GiftInfo entries to gift rows much like the gift-center list. The differences are that it
 * inflates a landscape or portrait layout based on PayConstants.CURRENT_SCREEN_TYPE and shows
 * remaining stock as a whole percentage. Widgets are found by resource name through
 * ReflectResource and cached in a holder kept as the row's tag. A claim tap records a stats event,
 * then either launches GoodyBagLauncher with code 5 or opens the check-code dialog with the
 * optional dismiss listener. A tap elsewhere on the row opens the gift details dialog.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.ScreenType;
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

public final class GiftCenterScreenAdapter extends BaseAdapter {
    private ArrayList<GiftInfo> gifts;
    private Context mContext;
    /**
     * Optional. It stays null unless setDismissListener is called before a claim tap, and it is
     * handed to the check-code dialog as is.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public GiftCenterScreenAdapter(ArrayList<GiftInfo> gifts, Context context) {
        this.gifts = gifts;
        this.mContext = context;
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

    /**
     * Shared by all rows and reassigned on every getView call, so only the row currently being
     * bound may rely on it.
     */
    private GiftCenterScreenViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Read only when a row is inflated, so a recycled row keeps the layout it was created
            // with even if the screen type has since changed.
            if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                convertView = ReflectResource.getInstance(mContext).getLayoutView(
                        "kp_giftpackage_center_item_layout_land");
            } else {
                convertView = ReflectResource.getInstance(mContext).getLayoutView(
                        "kp_giftpackage_center_item_layout");
            }

            holder = new GiftCenterScreenViewHolder();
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
            convertView.setTag(holder);
        } else {
            holder = (GiftCenterScreenViewHolder) convertView.getTag();
        }
        final GiftInfo gift = gifts.get(position);

        holder.contentView.setText(gift.getContent());
        holder.titleView.setText(gift.getGiftName());

        // The "0" pattern rounds to a whole number using DecimalFormat's default half-even mode;
        // e.g. 37.5 becomes "38" and 2.5 becomes "2".
        DecimalFormat df = new DecimalFormat("0");
        // A total of zero gives 0 instead of dividing by zero.
        double myGiftCount = gift.getGiftCount() == 0 ? 0 : Double.valueOf(gift.getLeaveGiftCount()) /  Double.valueOf(gift.getGiftCount()) * 100;
        // Raises any non-zero share under 1% to 1, so a gift with stock left never reads 0%; e.g.
        // 1 left of 200 is 0.5 and shows "剩余1%".
        if(myGiftCount>0 && myGiftCount<1) {
            myGiftCount = 1;
        }
        holder.ownCountView.setText("剩余" + df.format(myGiftCount).replace(".00", "").replace(".0", "") + "%");

        // Replaces the content text set above, so the explanation is what the row shows.
        holder.contentView.setText(gift.getExplain());

        // A "0" entry in the comma-separated VIPGrade, or a null VIPGrade, hides the badge.
        if (gift.getVIPGrade() != null) {
            List<String> items = Arrays.asList(gift.getVIPGrade().split(","));
            if (items.contains("0")) {
                holder.vipIcon.setVisibility(View.GONE);
            } else {
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // A non-empty gift number means the gift is already claimed, so the button is grey and
        // disabled.
        if (!TextUtils.isEmpty(gift.getGiftNo())) {
            holder.getButton.setText("已领取");
            holder.getButton.setEnabled(false);
            holder.getButton.setTextColor(Color.LTGRAY);
            holder.getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bag_btn_get_on"));
        } else {
            holder.getButton.setText("领取");
            holder.getButton.setTextColor(0xfff06c20);
            holder.getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_bag_btn_get"));
            // Reset because a recycled view may still be disabled from an earlier row.
            holder.getButton.setEnabled(true);
            // After the clamp above, the share formats as "0" only when it is exactly zero. So the
            // button is disabled only for an empty gift or one with a zero total.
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
                if (KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false)) {
                    GoodyBagLauncher.getInstance().launchWithCode(mContext, true,
                            5, gift.getJumpInfo() + "");
                } else {
                    // Unlike the gift-center list, this call hands the dismiss listener to the
                    // dialog.
                    DialogManager.getInstance().showGiftPackageCheckCodeDialog(mContext, gift, dismissListener);
                }
            }
        });
        ImageLoader.getInstance().displayImage(gift.getImageStr(), holder.giftImage,
                ImageLoaderOptions.getListOptions(mContext));

        // Taps on the row open the details dialog, while taps on the claim button go to that
        // button's own listener instead.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showGetGiftDetailsDialog(mContext, gift, false);
            }
        });
        return convertView;
    }

    /**
     * Widgets of one row, filled once at inflation.
     */
    final class GiftCenterScreenViewHolder {
        public TextView titleView, contentView, ownCountView, getButton;
        public ImageView giftImage, vipIcon;
    }
}
