/*
 * Shows two record lists for the logged-in user in a two-page ViewPager: orders on page 0 and coin
 * records on page 1, each limited to the last 7, 30 or 90 days. onCreate builds both pages from
 * one layout, sets up adapters and callbacks, and loads page 0. Tab and radio clicks reach
 * onClick, which sets dayRange and calls reloadRecords. That method picks the query by the page
 * the ViewPager is showing. Results come back through PayRecordCallback or KpCoinRecordCallback,
 * which replace the adapter data and move the BaseLoadDialog state to empty, success or failed.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrezo.pay.account.KpCoinRecordAdapter;
import com.zalrezo.pay.account.PayRecordAdapter;
import com.zalrezo.pay.account.ViewPagerAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.KPCoinBean;
import com.zalrezo.pay.model.response.KPCoinRecordBean;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description 交易记录/KP币记录 对话框
 */
public final class PayRecordDialog extends BaseLoadDialog implements View.OnClickListener
{
	private View contentView;
	
	private TextView usernameView;
	private TextView usernameDescView;
	private TextView gameNameView;
	private TextView payTab;
	private TextView coinTab;
	private TextView pay_return_bt;
	//交易记录radio按钮
	private RadioButton payDayTab;
	private RadioButton payWeekTab;
	private RadioButton payMonthTab;
	//交易记录radio容器
	private RadioGroup payTagGroup;
	
	ListView payRecordList;
	PayRecordAdapter payRecordAdapter;
	/**
	 * Replaced by the server's list on every successful load and pushed into the adapter with
	 * updateData.
	 */
	List<PayRecardResult> payRecords = new ArrayList<PayRecardResult>();
	
	//KP币记录radio按钮
	private RadioButton coinWeekTab;
	private RadioButton coinMonthTab;
	private RadioButton coinDayTab;
	//KP币记录radio容器
	private RadioGroup coinTagGroup;
	
	ListView kpCoinList;
	KpCoinRecordAdapter kpCoinAdapter;
    List<KPCoinBean> kpCoinRecords = new ArrayList<KPCoinBean>();
	
	private PayRecordCallback payRecordCallback;
	private KpCoinRecordCallback kpCoinCallback;
    
    private ViewPager viewPager;
    private View payRecordPage;
    private View coinRecordPage;
    private List<View> pages = new ArrayList<View>();
		
	//查询记录的天数：7、30 或 90
	private int dayRange;
	/**
	 * Set on tab clicks, but reloadRecords recomputes it from the ViewPager's current page, and
	 * that value decides which query runs.
	 */
	private boolean showingPayRecords = true;
	
	public PayRecordDialog(Context context) 
	{
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) 
	{
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_record_layout");
		setContentView(contentView);
		viewPager = (ViewPager) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_record_content_vp");
		payRecordPage = ReflectResource.getInstance(mContext).getLayoutView("pay_record_vp_item_layout");
		// Both pages inflate the same layout, so their radio buttons, groups and lists carry the
		// same ids. onClick depends on this: a click on a coin radio matches the pay radio's id.
		coinRecordPage = ReflectResource.getInstance(mContext).getLayoutView("pay_record_vp_item_layout");
		pay_return_bt = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
		usernameDescView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_username_description_tv");
		usernameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_username_tv");
		gameNameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_gamename_tv");
		coinTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"kp_coin_pay");
		payTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"kp_game_consume");
		
		payTagGroup = (RadioGroup) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_tag_group");
		payDayTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(payRecordPage, "beltato_one_day_tag");
		payWeekTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(payRecordPage, "beltato_one_week_tag");
		payMonthTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(payRecordPage, "beltato_one_month_tag");
		payTagGroup = (RadioGroup) ReflectResource.getInstance(mContext).getWidgetView(payRecordPage, "beltato_tag_group");
		payRecordList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(payRecordPage, "beltato_recard_list_lv");
		
		coinDayTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(coinRecordPage, "beltato_one_day_tag");
		coinWeekTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(coinRecordPage, "beltato_one_week_tag");
		coinMonthTab = (RadioButton) ReflectResource.getInstance(mContext).getWidgetView(coinRecordPage, "beltato_one_month_tag");
		coinTagGroup = (RadioGroup) ReflectResource.getInstance(mContext).getWidgetView(coinRecordPage, "beltato_tag_group");
		kpCoinList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(coinRecordPage, "beltato_recard_list_lv");
		
		// Each page starts with its first radio checked, matching the initial dayRange of 7.
		payTagGroup.check(payDayTab.getId());
		coinTagGroup.check(coinDayTab.getId());

		if(UserUtil.getLoginResult().isTelLogin())
		{
			usernameDescView.setText(ReflectResource.getInstance(mContext).getString("beltato_login_loading_tel"));
			usernameView.setText(UserUtil.getLoginResult().getTele());
		}
		else
		{
			usernameDescView.setText(ReflectResource.getInstance(mContext).getString("beltato_login_loading_count"));
			usernameView.setText(UserUtil.getLoginResult().getUcusername());
		}
		gameNameView.setText(PayConstants.GAME_NAME);
		dayRange = 7;
		
		payTab.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"));
		coinTab.setBackground(null);
		pay_return_bt.setOnClickListener(this);
		payDayTab.setOnClickListener(this);
		payWeekTab.setOnClickListener(this);
		payMonthTab.setOnClickListener(this);
		coinDayTab.setOnClickListener(this);
		coinWeekTab.setOnClickListener(this);
		coinMonthTab.setOnClickListener(this);
		payTab.setOnClickListener(this);
		coinTab.setOnClickListener(this);
		
		// Both callbacks are built before loadPayRecords runs at the end of onCreate, because the
		// queries take them as arguments.
		payRecordCallback = new PayRecordCallback() {
			
			@Override
			public void onLoaded(PayRecardResultWrapper recordResult) {
				payRecords = recordResult.getRdata();
				// The adapters already exist by the time loadPayRecords runs at the end of
				// onCreate, so results normally go through updateData.
				if(payRecordAdapter == null)
				{
					payRecordAdapter = new PayRecordAdapter(mContext, payRecords);
					payRecordList.setAdapter(payRecordAdapter);
				}
				else
				{
					payRecordAdapter.updateData(payRecords);
				}
				// An empty list calls onLoadEmpty and then onLoadSuccess as well, in that order.
				if(payRecords.isEmpty())
					onLoadEmpty();
				onLoadSuccess();
			}
			
			@Override
			public void onFailed() {
				onLoadFailed();
			}
		};
		
		kpCoinCallback = new KpCoinRecordCallback() {
			
			@Override
			public void onLoaded(KPCoinRecordBean result) {
				kpCoinRecords = result.getList();
				if(kpCoinAdapter == null)
				{
					kpCoinAdapter = new KpCoinRecordAdapter(mContext, kpCoinRecords);
					kpCoinList.setAdapter(kpCoinAdapter);
				}
				else
				{
					kpCoinAdapter.updateData(kpCoinRecords);
				}
				if(kpCoinRecords.isEmpty())
					onLoadEmpty();
				onLoadSuccess();
			}
			
			@Override
			public void onFailed() {
				// Unlike the order callback, a coin failure also shows a toast before entering the
				// failed state.
				ToastUtil.showToast("数据加载失败", mContext);
				onLoadFailed();
			}
		};
		
		payRecordAdapter = new PayRecordAdapter(mContext,payRecords);
		payRecordList.setAdapter(payRecordAdapter);
		
		kpCoinAdapter = new KpCoinRecordAdapter(mContext,kpCoinRecords);
		kpCoinList.setAdapter(kpCoinAdapter);
		
		pages.add(payRecordPage);
		pages.add(coinRecordPage);
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(pages);
		viewPager.setAdapter(vpAdapter);
		
		// Only page 0 is loaded at start; coin records are fetched on the first coin tab or coin
		// radio click.
		loadPayRecords();
	}
	
	/**
	 * @Description 刷新界面上用户信息，游戏名信息的显示
	 */
	public void refreshUserInfo() {
		if(UserUtil.getLoginResult().isTelLogin())
		{
			usernameDescView.setText(ReflectResource.getInstance(mContext).getString("beltato_login_loading_tel"));
			usernameView.setText(UserUtil.getLoginResult().getTele());
		}
		else
		{
			usernameDescView.setText(ReflectResource.getInstance(mContext).getString("beltato_login_loading_count"));
			usernameView.setText(UserUtil.getLoginResult().getUcusername());
		}
		gameNameView.setText(PayConstants.GAME_NAME);
	}
	
	private void loadPayRecords(){
		// Forcing page 0 keeps the visible page in step with the query, since reloadRecords
		// chooses by the current page.
		viewPager.setCurrentItem(0);
		onLoadStart();
		// The order query takes dayRange directly, whereas the coin query in reloadRecords gets
		// explicit start and end times.
		AccountManager.getInstance().queryOrders(mContext, payRecordCallback, 1, 10000, dayRange);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == pay_return_bt.getId())
		{
			DialogManager.getInstance().closePayRecardDialog();
		}
		else if(id == payDayTab.getId())
		{
			dayRange = 7;
			reloadRecords();
		}
		else if(id == payWeekTab.getId())
		{
			dayRange = 30;
			reloadRecords();
		}
		else if(id == payMonthTab.getId())
		{
			dayRange = 90;
			reloadRecords();
		}
		else if(id == payTab.getId())
		{
			showingPayRecords = true;
			viewPager.setCurrentItem(0);
			dayRange = 7;
			payTagGroup.check(payDayTab.getId());
			payTab.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"));
			coinTab.setBackground(null);
			reloadRecords();
		}
		else if(id == coinTab.getId())
		{
			showingPayRecords = false;
			viewPager.setCurrentItem(1);
			dayRange = 7;
			coinTagGroup.check(coinDayTab.getId());
			payTab.setBackground(null);
			coinTab.setBackground(ReflectResource.getInstance(mContext).getDrawable("kp_tab_press"));
			reloadRecords();
		}
	}
	
	private void reloadRecords()
	{
		// The choice follows the ViewPager page, not the control that was clicked. For example, a
		// 30-day radio click while page 1 is showing loads coin records.
		showingPayRecords = viewPager.getCurrentItem() == 0;
		if(showingPayRecords)
		{
			loadPayRecords();
		}
		else
		{
			onLoadStart();
			Date mDate = new Date();
			String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mDate);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mDate);
			// With dayRange 30, the window runs from 30 days ago at the current time of day up to
			// now. Both ends are formatted as yyyy-MM-dd HH:mm:ss in the device's default time
			// zone.
			calendar.add(Calendar.DATE, -dayRange);
			String startTime = dateFormat.format(calendar.getTime());
			
			AccountManager.getInstance().queryRecords(mContext, kpCoinCallback, startTime, endTime, 1, 10000);
		}
	}
	
	public interface PayRecordCallback{
		
		public void onLoaded(PayRecardResultWrapper recordResult);
		
		public void onFailed();
	}
	
	public interface KpCoinRecordCallback{
		
		public void onLoaded(KPCoinRecordBean result);
		
		public void onFailed();
	}
	
	@Override
	public View getContentView() {
		return viewPager;
	}

	@Override
    public void onBackPressed() {
        // The default back handling runs first, then DialogManager.closePayRecardDialog is called
        // as well.
        super.onBackPressed();
		DialogManager.getInstance().closePayRecardDialog();
    }
}
