/*
 * Builds the VIP center dialog: user name, avatar, level and growth progress, a privilege grid, a
 * gift list and an auto-scrolling activity pager. onCreate binds widgets by name and registers
 * callbacks with CallBackRegistry and with the gift and activity controllers. It then fires four
 * requests. Each callback fills a shared list (privilegeTypes, gifts or vipActivities) and
 * switches between the data view and its empty placeholder. Attaching starts the pager scrolling
 * and clears the floating window views. Detaching cancels both controllers, stops the scrolling
 * and, when closeOnDetach is set, shows the floating window again. Clicks route to DialogManager
 * to open or close related dialogs.
 */
package com.zalrezo.pay.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftCenterAdapter;
import com.zalrezo.pay.account.VipActivityAdapter;
import com.zalrezo.pay.account.VipPrivilegeAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.callback.KPVipActCallBack;
import com.zalrezo.pay.callback.PrivilegeTypeInfoCallBack;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.control.GiftListTask;
import com.zalrezo.pay.control.VipActController;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.kpresponse.VipActInfo;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.zalrezo.pay.model.response.VipPrivilegeTypeResult;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;
import com.zalrezo.pay.widget.AutoScrollViewPager;
import com.zalrezo.pay.widget.CircleImageView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * vip中心
 */
public final class VipCenterView extends BaseLoadDialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View contentView;

	private TextView backButton;
	/**
	 * 用户名称
	 */
	private TextView userNameText;
	TextView levelText;
	ImageView levelUpWayImage;

	TextView expValueText;

	ProgressBar expProgress;

	TextView tipsText;

	private TextView actionMoreText;

	private AutoScrollViewPager adPager;
	/**
	 * 更多vip
	 */
	private TextView moreVipText;
	GridView privilegeGrid;
	private TextView moreGiftText;
	ListView giftListView;
	private CircleImageView avatarView;
	private TextView setButton;
	ArrayList<VipPTypeListResult> privilegeTypes;
	/**
	 * 特权
	 */
	VipPrivilegeAdapter privilegeAdapter;
	/**
	 * 礼包
	 */
	GiftCenterAdapter giftAdapter;
	VipActivityAdapter activityAdapter;

	ArrayList<GiftInfo> gifts = new ArrayList<>();
	ArrayList<VipActInfo> vipActivities = new ArrayList<VipActInfo>();

	private GiftListTask giftController;
	private VipActController privilegeController;
	private KPVipActCallBack vipActCallBack;
	private KPGetGiftsListCallBack giftsCallBack;

	LinearLayout popupLayout;

	LinearLayout noGiftLayout;
	LinearLayout noActivityLayout;
	/**
	 * Defaults to false. When true, onDetachedFromWindow brings the floating window back.
	 */
	private boolean closeOnDetach = false;

	public final void setCloseOnDetach(boolean b) {
		this.closeOnDetach = b;
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext until an Activity appears. Returns
	 * null on reaching a null context or a context that is neither an Activity nor a wrapper.
	 */
	private Activity scanForActivity(Context context) {
		while (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else if (context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Screen metrics captured in the constructor; the level-up image uses widthPixels to scale its
	 * height.
	 */
	DisplayMetrics displayMetrics;

	public VipCenterView(Context context) {
		super(context);
		new ArrayList<>();
		BeltatoMainPay.closeSdkFloatWindowDontJuage();
		displayMetrics = new DisplayMetrics();
		// An Application context has no window, so its resource metrics are used. Any other
		// context is unwrapped to its Activity and the metrics are read from the default display.
		if (mContext instanceof Application) {
			displayMetrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
		} else {
			Activity activity = scanForActivity(mContext);
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(displayMetrics);

		}

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip");
		setContentView(contentView);
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_back_bt");
		userNameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_user_name");
		levelUpWayImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_level_up_way_iv");
		moreVipText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_more_vip_tv");
		setButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_set_tv");
		levelText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_level_tv");
		expValueText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_exp_value_tv");
		expProgress = (ProgressBar) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_exp_pb");
		tipsText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_tips_tv");
		popupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_popwindow_ly");
		privilegeGrid = (GridView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_privilege_gv");
		giftListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_gift_package_lv");
		noGiftLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_no_gift_ly");
		noActivityLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_activity_nodata_ly");
		adPager = (AutoScrollViewPager) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_ad_view_icv");
		ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_gift_ly");
		actionMoreText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_action_more_tv");
		moreGiftText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_more_giftpackage_tv");
		avatarView = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_vip_user_iv");

		avatarView.setBorderWidth(0);
		avatarView.setBorderColor(0xffffff);

		// Placeholders start visible and the gift list and pager hidden; the callbacks reveal them
		// only once data arrives.
		giftListView.setVisibility(View.GONE);
		noGiftLayout.setVisibility(View.VISIBLE);
		noActivityLayout.setVisibility(View.VISIBLE);
		adPager.setVisibility(View.GONE);

		// The avatar comes from the image of the stored login result.
		ImageLoader.getInstance().displayImage(UserUtil.getLoginResult().getImg(), avatarView,
				ImageLoaderOptions.getAccountImageOptions(mContext));

		// 设置自动滚动间隔时间
		adPager.setInterval(3000);
		// 设置滑动滚动模式
		adPager.setSlideBorderMode(0);
		// 设置循环
		adPager.setCycle(true);
		// Interval is in milliseconds, so the pager advances every three seconds while
		// auto-scrolling.
		adPager.setBorderAnimation(true);

		backButton.setOnClickListener(this);
		levelUpWayImage.setOnClickListener(this);
		moreVipText.setOnClickListener(this);
		setButton.setOnClickListener(this);
		moreGiftText.setOnClickListener(this);
		actionMoreText.setOnClickListener(this);

		// Registered before requestUserInfo is sent at the end of onCreate, so the response has a
		// handler waiting.
		CallBackRegistry.getInstance().setUCGetUserInfoCallBack(new UCGetUserInfoCallBack() {
			@Override
			public final void onRequestSuccess(UCUserInfoResult ucUserInfoResult) {

				UserUtil.setUcUserInfoResult(ucUserInfoResult);

				if (ucUserInfoResult.getVipInfo() != null) {
					// Prefixes the VIP level with "V", e.g. level 3 shows "V3".
					levelText.setText("V" + ucUserInfoResult.getVipInfo().getVIP());

					// For a growth value of 120 and a next-level value of 500 the label reads
					// "120/500".
					String expValue = ucUserInfoResult.getVipInfo().getGrowthValue() + "/" + ucUserInfoResult.getVipInfo().getNextVipGrowthValue();

					expValueText.setText(expValue);

					// Both values are parsed with Integer.valueOf, so a non-numeric string throws
					// NumberFormatException here. With 120 and 500 the bar gets max 500 and
					// progress 120, about 24% full.
					int growValue = Integer.valueOf(ucUserInfoResult.getVipInfo().getGrowthValue());
					int nextValue = Integer.valueOf(ucUserInfoResult.getVipInfo().getNextVipGrowthValue());

					expProgress.setMax(nextValue);
				    expProgress.setProgress(growValue);
				}
				// The tips popup shows only when a hint exists with non-empty bubble content;
				// otherwise it stays hidden.
				if (ucUserInfoResult.getVipInfo() != null && ucUserInfoResult.getVipInfo().getHint() != null
						&& !TextUtils.isEmpty(ucUserInfoResult.getVipInfo().getHint().getBubbleContent())) {
					tipsText.setText(ucUserInfoResult.getVipInfo().getHint().getBubbleContent());
					popupLayout.setVisibility(View.VISIBLE);
				} else {
					popupLayout.setVisibility(View.GONE);
				}

			}

			@Override
			public void onRequestFailure() {
			}
		});
		CallBackRegistry.getInstance().setPrivilegeTypeInfoCallBack(new PrivilegeTypeInfoCallBack() {
			@Override
			public final void onRequestSuccess(VipPrivilegeTypeResult result) {
				// Kept in a field because selectPrivilegeType and the privilege center dialog work
				// on this same list.
				privilegeTypes = result.getPTypeList();

				ImageLoader.getInstance().displayImage(result.getGrowthImgPath(), levelUpWayImage, ImageLoaderOptions.getLandOptions(mContext),
						new ImageLoadingListener() {
							@Override
							public final void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
								// Scales the height to the screen width while keeping the image's
								// aspect ratio. On a 1080-pixel-wide screen a 720x240 image gives
								// 1080*240/720 = 360. Multiplying before dividing keeps integer
								// precision.
								localLayoutParams.height = displayMetrics.widthPixels * loadedImage.getHeight() / loadedImage.getWidth();
								localLayoutParams.width = view.getWidth();
								view.setLayoutParams(localLayoutParams);
								((ImageView) view).setImageBitmap(loadedImage);
							}

							@Override
							public final void onLoadingCancelled(String imageUri, View view) {
							}
						});

				privilegeAdapter = new VipPrivilegeAdapter(mContext, result.getPTypeList());
				privilegeGrid.setAdapter(privilegeAdapter);

				// A tap marks the tapped type selected in the shared list, then opens the
				// privilege center with the whole list.
				privilegeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// 选中某一个
						selectPrivilegeType(position);

						DialogManager.getInstance().showPrivilegeCenterDialog(mContext, privilegeTypes);
					}
				});
			}

			@Override
			public void onRequestFailure() {
				ToastUtil.showToast("特权数据加载失败", mContext);
			}
		});

		// Replaces the contents of vipActivities in place, because the pager adapter holds that
		// same list; reassigning the field would leave the adapter on stale data.
		vipActCallBack = new KPVipActCallBack() {
			@Override
			public final void onRequestSuccess(List<VipActInfo> listInfo) {
				vipActivities.clear();
				vipActivities.addAll(listInfo);
				// A non-empty result refreshes the pager and shows it. An empty result hides the
				// pager and shows the no-activity placeholder.
				if (listInfo != null && listInfo.size() > 0) {
					activityAdapter.notifyDataSetChanged();
					adPager.setVisibility(View.VISIBLE);
					noActivityLayout.setVisibility(View.GONE);
				} else {
					adPager.setVisibility(View.GONE);
					noActivityLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onRequestFailure() {
			}
		};
		// A null list changes nothing, and an empty list shows the no-gift placeholder. A
		// non-empty list copies into gifts, the list the gift adapter holds, before notifying.
		giftsCallBack = new KPGetGiftsListCallBack() {
			@Override
			public final void onRequestSuccess(ArrayList<GiftInfo> giftsList) {
				if (giftsList != null) {
					if (giftsList.size() > 0) {
						gifts.clear();
						gifts.addAll((ArrayList<GiftInfo>) giftsList.clone());
						giftAdapter.notifyDataSetChanged();

						Utils.setListViewHeightBasedOnDp(giftListView, 88);
						giftListView.setVisibility(View.VISIBLE);
						noGiftLayout.setVisibility(View.GONE);
					} else {
						giftListView.setVisibility(View.GONE);
						noGiftLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onRequestFailure() {
				// On failure the empty placeholder is shown and a toast reports that gift data
				// could not be fetched.
				giftListView.setVisibility(View.GONE);
				noGiftLayout.setVisibility(View.VISIBLE);
				ToastUtil.showToast("礼包数据获取失败", mContext);
			}
		};
		giftListView.setOnItemClickListener(this);

		// Both adapters wrap the same gifts and vipActivities lists that the callbacks above
		// mutate.
		activityAdapter = new VipActivityAdapter(mContext, vipActivities);
		adPager.setAdapter(activityAdapter);
		giftAdapter = new GiftCenterAdapter(gifts, mContext);
		giftListView.setAdapter(giftAdapter);

		// A login flagged "1" as telephone login shows the phone number; any other value shows the
		// account username.
		if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {
			userNameText.setText(UserUtil.getLoginResult().getTele());
		} else {
			userNameText.setText(UserUtil.getLoginResult().getUcusername());
		}

		// Sent only after the callbacks and adapters exist, so no response can arrive before its
		// handler is ready.
		AccountManager.getInstance().requestUserInfo(mContext);
		AccountManager.getInstance().requestPrivilegeTypes(mContext);

		giftController = new GiftListTask(mContext);
		// The gift results are delivered to giftsCallBack; the activity load at 485 reports to
		// vipActCallBack.
		giftController.requestGifts("-2", "0", "", "3", "1", -1, giftsCallBack);
		privilegeController = new VipActController(mContext);
		privilegeController.loadVipActs(vipActCallBack);
	}

	/**
	 * Clears the loaded flag on every entry and selects only the entry at position. A position
	 * outside the list leaves nothing selected. Callers must make sure privilegeTypes has been
	 * loaded.
	 */
	final void selectPrivilegeType(int position) {
		// 选中某一个
		for (int i = 0; i < privilegeTypes.size(); i++) {
			privilegeTypes.get(i).setLoaded(false);
			if (i == position) {
				privilegeTypes.get(i).setSelected(true);
			} else {
				privilegeTypes.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Redraws the gift list once if any held gift has the same id as selectGift; the list itself
	 * is not changed.
	 */
	public final void refreshGift(GiftInfo selectGift) {
		for (GiftInfo g : gifts) {
			if (g.getGiftId() == selectGift.getGiftId()) {
				giftAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public final View getContentView() {
		return null;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == backButton.getId()) {
			DialogManager.getInstance().closeVipCenterDialog();
		} else if (id == levelUpWayImage.getId()) {
			AccountManager.getInstance().requestUserGrowth(mContext);
		} else if (id == moreVipText.getId()) {
			// Privilege data may not have arrived yet. In that case a toast says there is nothing
			// to show instead of opening an empty center.
			if (privilegeTypes != null && privilegeTypes.size() > 0) {
				// 选中某一个
				selectPrivilegeType(0);

				DialogManager.getInstance().showPrivilegeCenterDialog(mContext, privilegeTypes);
			} else {
				ToastUtil.showToast("暂无数据显示", mContext);
			}
		} else if (setButton.getId() == id) {
			DialogManager.getInstance().showVipPrivilegeSetDialog(mContext);
		} else if (moreGiftText.getId() == id) {
			DialogManager.getInstance().showmGiftPackageCenterDialog(mContext);
		} else if (actionMoreText.getId() == id) {
			DialogManager.getInstance().showVIPActivityCenterDialog(mContext);
		}

	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adPager != null) {
			adPager.startAutoScroll(); // 开始滚动
		}

		// Clears the floating window views while this dialog is on screen; detaching may show them
		// again.
		FloatWindowManager.getInstance().removeAllViews();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Anything thrown while cancelling the loads, stopping the pager or showing the floating
		// window is caught and ignored, so detaching never propagates a failure.
		try {
			privilegeController.cancelLoad();
			giftController.cancel();
			if (adPager != null) {
				adPager.stopAutoScroll(); // 停止滚动
			}

			if (closeOnDetach) {
				FloatWindowManager.getInstance().show(mContext);
			}
		} catch (Exception e) {

		} catch (Throwable throwable) {

		}
	}

	@Override
	public final void onBackPressed() {
		// Runs the default back handling first, then also closes the dialog through DialogManager.
		super.onBackPressed();
		DialogManager.getInstance().closeVipCenterDialog();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GiftInfo giftInfo = null;
		if (parent.getId() == giftListView.getId()) {
			// The row id is used as the index into gifts, which requires the gift adapter's item
			// ids to match list positions. If the click came from another list, giftInfo stays
			// null and the details dialog still opens with null.
			giftInfo = gifts.get((int) id);
		}
		DialogManager.getInstance().showGetGiftDetailsDialog(mContext, giftInfo, false);
	}
}
