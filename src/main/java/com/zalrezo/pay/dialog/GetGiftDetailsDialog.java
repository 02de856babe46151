/*
 * Shows one gift package's details and either lets the user claim it or, once a code exists, shows
 * the code with a copy button. The caller sets the GiftInfo and then calls updateView after
 * onCreate, because updateView writes to widgets that onCreate looks up. Claiming either launches
 * an external flow through GoodyBagLauncher, when the stored "flb_jump_app" flag is true, or opens
 * the check-code dialog. Closing refreshes the originating list when the gift was claimed. When
 * needRefresh was set, the floating window is shown again after the dialog leaves the window.
 */
package com.zalrezo.pay.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.GoodyBagLauncher;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 描述:领取礼包弹出框
 */
public final class GetGiftDetailsDialog extends BaseLoadDialog implements View.OnClickListener {

	private View contentView;
	/** 返回按钮 **/
	private TextView backButton;
	private TextView getButton;
	/** 标题 **/
	private TextView titleText;
	/** 进度条 **/
	private ProgressBar progressBar;
	/** 礼包图片 **/
	private ImageView giftImage;
	/** 时间 **/
	private TextView timeText;
	/** 礼包内容描述 **/
	private TextView contentText;
	/** 领取布局 **/
	private LinearLayout getGiftLayout;
	/** 进度百分比 **/
	private TextView progressText;
	/** 点击复制到粘贴板的礼包码 **/
	private TextView copyButton;
	private TextView giftCodeText;
	private LinearLayout detailLayout;
	/**
	 * Set by the caller; when true, detaching from the window shows the floating window again.
	 */
	private boolean needRefresh = false;
	private RelativeLayout getGiftRelativeLayout;
	private GiftInfo giftInfo;

	/**
	 * 描述:领取礼包弹出框
	 * @param context
	 */
	public GetGiftDetailsDialog(Context context) {
		super(context);
	}

	public final void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public final void setGiftInfo(GiftInfo giftInfo) {
		this.giftInfo = giftInfo;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_bag_no_get");
		setContentView(contentView);
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_btn_back_tv");
		titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_title_tv");
		progressBar = (ProgressBar) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_progress_usered_pb");
		giftImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_get_gift_iv");
		timeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_use_time_tv");
		contentText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_content_tv");
		getButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_bag_float_tv");
		getGiftLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_figt_ly");
		progressText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_pg_tv");
		detailLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_gift_detail_ly");
		getGiftRelativeLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"kp_get_gift_rl");
		giftCodeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_gift_code_tv");
		copyButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_gift_copy_tv");

		getButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
	}

	/**
	 * Does nothing when no GiftInfo has been set.
	 */
	public final void updateView() {
		if (giftInfo != null) {
			titleText.setText(giftInfo.getGiftName());
			// Joins the begin and end times with "至", for example "A至B".
			timeText.setText(giftInfo.getBeginTime() + "至" + giftInfo.getEndTime());
			// Content is treated as HTML, so markup in it is rendered rather than shown as text.
			contentText.setText(Html.fromHtml(giftInfo.getContent()));
			ImageLoader.getInstance().displayImage(giftInfo.getImageStr(), giftImage,
					ImageLoaderOptions.getListOptions(mContext));
			DecimalFormat df = new DecimalFormat("0.00");
			double leavePercentd;
			// A zero total would give 0/0, which is NaN, so the percentage is forced to 0.0.
			if (giftInfo.getGiftCount().intValue() == 0) {
				leavePercentd = 0.0;
			} else {
				// Remaining share in percent, for example 37 left of 200 gives 18.5.
				leavePercentd = Double.valueOf(giftInfo.getLeaveGiftCount().intValue())
						/ Double.valueOf(giftInfo.getGiftCount().intValue()) * 100;
			}
			// The bar uses raw counts: max is the total and progress the number left.
			int max = Integer.valueOf(giftInfo.getGiftCount().intValue());
			int pg = Integer.valueOf(giftInfo.getLeaveGiftCount().intValue());
			progressBar.setMax(max);
			progressBar.setProgress(pg);
			giftCodeText.setText(giftInfo.getGiftNo());
			// A non-empty gift code means this user already holds the gift, so the claim areas are
			// hidden and the code detail is shown.
			if (!TextUtils.isEmpty(giftInfo.getGiftNo())) {
				getGiftRelativeLayout.setVisibility(View.GONE);
				getGiftLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.VISIBLE);
			} else {
				getGiftLayout.setVisibility(View.VISIBLE);
				getGiftRelativeLayout.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
			}
			// With nothing left, the get button is disabled and turned gray; otherwise it is
			// enabled with the red button drawable.
			if (pg == 0) {
				getButton.setEnabled(false);
				getButton.setBackgroundColor(0xffc0c0c0);
			} else {
				getButton.setEnabled(true);
				getButton.setBackground(ReflectResource.getInstance(mContext).getDrawable("pay_common_btn_red"));
			}
			// With a zero total, the bar is reset to max 1 and progress 0 so it draws empty, and
			// the text is fixed at 0%.
			if (max == 0) {
				progressText.setText("剩余0%");
				progressBar.setMax(1);
				progressBar.setProgress(0);
			} else {
				// Two decimals, then trailing zeros trimmed: 25.0 becomes "25.00" and then "25",
				// while 18.5 stays "18.50" because only ".00" or a final ".0" is removed.
				String actuallyPercent = "剩余" + df.format(leavePercentd).replace(".00", "").replaceAll("\\.0$", "") + "%";
				progressText.setText(actuallyPercent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DialogManager.getInstance().closeGetGiftDetailsDialog();
	}

	@Override
	public final View getContentView() {
		return contentView;
	}

	@Override
	public final void onClick(View v) {

		int id = v.getId();
		if (id == getButton.getId()) {
			// The flag is read at click time with false as default, so the check-code dialog is
			// used unless the flag is stored as true.
			if (KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false)) {
				GoodyBagLauncher.getInstance().launchWithCode(mContext, true, 5, "" + giftInfo.getJumpInfo());
			} else {
				// Marks the gift as opened from this details view before passing it to the
				// check-code dialog.
				giftInfo.setIsFromGiftDetails(true);
				DialogManager.getInstance().showGiftPackageCheckCodeDialog(mContext, giftInfo);
			}
		} else if (id == backButton.getId()) {
			DialogManager.getInstance().closeGetGiftDetailsDialog();
			// Only a claimed gift triggers a refresh. A data type of -1 refreshes the VIP center;
			// any other type refreshes the gift package center.
			if (giftInfo.isGet()) {
				if (giftInfo.getDataType() == -1) {
					DialogManager.getInstance().onRefershVipCenterGift(giftInfo);
				} else {
					DialogManager.getInstance().onRefershGiftPackageCenterData(giftInfo);
				}
			}
		} else if (id == copyButton.getId()) {
			ToastUtil.showToast("已复制", mContext);
			// Copies the trimmed code text shown in the detail layout.
			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(giftCodeText.getText().toString().trim()); // 将文本内容放到系统剪贴板里。
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (needRefresh) {
			FloatWindowManager.getInstance().show(mContext);
		}
	}
}
