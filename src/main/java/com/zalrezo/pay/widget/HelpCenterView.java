/*
 * Shows a list of help entries loaded through AccountManager. The constructor inflates the layout
 * by resource name, creates the load callback and then starts the first request, so the callback
 * exists before loadData passes it on; refershView repeats the request. Results fill a
 * UserHelpAdapter on the list, and the load-state hooks onLoadStart, onLoadSuccess and
 * onLoadFailed are called around each request.
 */
package com.zalrezo.pay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrezo.pay.account.UserHelpAdapter;
import com.zalrezo.pay.dialog.AccountCenterView.HelpLoadCallback;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class HelpCenterView extends BaseLoadStateLayout {
	Context mContext;

	public HelpCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		iniView();
		initHttpParams();
		loadData();
	}

	private ListView help_lv;
	private UserHelpAdapter mUserHelpAdapter;

	/**
	 * The layout fills the view and is aligned to the top; help_lv is looked up inside that
	 * inflated layout, so it is only valid after iniView has run.
	 */
	private void iniView() {
		View mView = ReflectResource.getInstance(mContext).getLayoutView("pay_help_content_layout");
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(mView, params);
		help_lv = (ListView) ReflectResource.getInstance(mContext).getWidgetView(mView,"beltato_user_help_lv");
	}

	private HelpLoadCallback mGetHelpCallBack;

	/**
	 * Marks the view as loading before the request; the callback later ends that state with
	 * success or failure.
	 */
	private void loadData(){
		/**
		 *主动调用加载数据
		 */
		onLoadStart();
		AccountManager.getInstance().requestHelp(mContext,mGetHelpCallBack);
	}

	public void refershView() {
		loadData();
	}

	/**
	 * 获取帮助数据
	 */
	private void initHttpParams() {
		mGetHelpCallBack = new HelpLoadCallback() {

			@Override
			public void onGetSuccess(UserHelpResult[] bean) {
				List<UserHelpResult> mHelpList = Arrays.asList(bean);
				try {
					// The first successful load creates the adapter and attaches it; later loads,
					// e.g. from refershView, replace its data instead.
					if (mUserHelpAdapter == null) {
						mUserHelpAdapter = new UserHelpAdapter(mContext, mHelpList);
						help_lv.setAdapter(mUserHelpAdapter);
					} else {
						mUserHelpAdapter.updateData(mHelpList);
					}
				} catch (Exception e) {
					LogUtil.e("err:"+e.getLocalizedMessage());
				}
				// Reached even when building or updating the adapter threw, since that exception
				// is only logged.
				onLoadSuccess();
			}

			@Override
			public void onGetFailed() {
				onLoadFailed();
			}
		};
	}

	/**
	 * Gives the list view to BaseLoadStateLayout as the content view.
	 */
	@Override
	public View getContentView() {
		return help_lv;
	}
}
