/*
 * Dialog listing the user's vouchers on two tabs, usable and unusable. Each tab has its own
 * pull-to-refresh list, empty view, page counter, data lists and request callback. onCreate
 * inflates the layout by name, chooses adapters by screen orientation and hands this dialog to
 * small listener classes, which read and write its package-private fields directly. The refresh
 * and load listeners start CallbackTasks, and the tab's callback then appends rows, advances the
 * page and calls showListOrEmpty. The floating window is cleared while the dialog is attached and
 * shown again on detach unless the account center dialog is open.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.VoucherAdapter;
import com.zalrezo.pay.account.VoucherGridAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的优惠券视图
 *
 */
public final class MyVoucherView extends BaseLoadDialog
        implements View.OnClickListener {
    /**
     * 使用按钮
     */
    TextView useTab;
    /**
     * 未使用按钮
     */
    TextView noUseTab;

    /**
     * 可用优惠券布局
     */
    RelativeLayout useLayout;

    /**
     * 不可用优惠券布局
     */
    RelativeLayout noUseLayout;

    /**
     * 可用优惠券列表
     */
    RefreshListView useList;

    /**
     * 可用优惠券列表-空界面
     */
    RefreshTextView useEmptyView;

    /**
     * 不可用优惠券列表
     */
    RefreshListView noUseList;

    /**
     * 不可用优惠券列表-空界面
     */
    RefreshTextView noUseEmptyView;

    /**
     * 可用优惠券，竖屏数据源
     */
    ArrayList<VouchersResult> useVouchers;

    /**
     * 不可用优惠券，竖屏数据源
     */
    ArrayList<VouchersResult> noUseVouchers;

    /**
     * 可用优惠券，横屏数据源
     */
    ArrayList<HashMap<String, VouchersResult>> useLandItems;
    /**
     * Landscape adapter for useLandItems. It and noUseLandAdapter are created only when the screen
     * is landscape and stay null otherwise, so code that uses them checks
     * PayConstants.CURRENT_SCREEN_TYPE first, as the refresh listeners and callbacks do.
     */
    VoucherGridAdapter useLandAdapter;

    /**
     * 不可用优惠券，横屏数据源
     */
    ArrayList<HashMap<String, VouchersResult>> noUseLandItems;
    VoucherGridAdapter noUseLandAdapter;

    /**
     * 可用优惠券适配器
     */
    VoucherAdapter useAdapter;

    /**
     * 不可用优惠券适配器
     */
    VoucherAdapter noUseAdapter;

    /**
     * 加载第几页
     */
    int currentPage;

    /**
     * 加载每页数量
     */
    int pageSize;

    /**
     * 不可用优惠券数据的每页加载数量
     */
    int noUsePageSize;

    /**
     * 不可用优惠券数据加载的页码
     */
    int noUsePage;

    /**
     * 如何使用，文本框
     */
    private View howToUseView;
    /**
     * 返回按钮
     */
    private TextView returnButton;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 数据加载回调接口
     */
    RequestCallback useCallback;
    /**
     * Callback for the unusable tab. Both callbacks are built once in onCreate, and every new
     * CallbackTask for a tab reuses the same one, so all loads of a tab work on the same page
     * counter and lists.
     */
    RequestCallback noUseCallback;

    /**
     * 滑动异步加载的AsyncTask
     */
    CallbackTask useLoadTask;
    /**
     * Most recent task for the unusable tab. The refresh and load listeners call onCancel on it
     * when it has not finished and then replace it, keeping one current task per tab.
     */
    CallbackTask noUseLoadTask;

    /**
     * contentView视图
     */
    private View contentView;

    private AnimationSet hideAnimation;
    private AnimationSet showAnimation;

    /**
     * Views, lists and listeners are all set up in onCreate, not here, so every field is still
     * null until the dialog is first created.
     */
    public MyVoucherView(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and widgets are looked up by resource name through ReflectResource. Each
        // widget lookup below searches this contentView, so it must be set first.
        contentView = ReflectResource.getInstance(mContext)
                .getLayoutView("pay_my_voucher_list");
        setContentView(contentView);

        // Fade-out from alpha 1 to 0 over 150 ms. Fill-after is off, so the view returns to its
        // normal alpha when the animation ends.
        hideAnimation = new AnimationSet(true);
        AlphaAnimation hide_alpha_anim = new AlphaAnimation(1.0f, 0.0f);
        hide_alpha_anim.setDuration(150);
        hideAnimation.addAnimation(hide_alpha_anim);
        hideAnimation.setFillAfter(false);

        // Fade-in from 0 to 1 that waits 100 ms and then lasts 150 ms, ending 250 ms after it
        // starts.
        showAnimation = new AnimationSet(true);
        AlphaAnimation show_alpha_anim = new AlphaAnimation(0.0f, 1.0f);
        show_alpha_anim.setDuration(150);
        show_alpha_anim.setStartOffset(100);
        showAnimation.addAnimation(show_alpha_anim);
        showAnimation.setFillAfter(false);

        returnButton = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_pay_return");

        tvTitle = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_pay_title");
        useTab = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_use");
        noUseTab = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_nouse");

        useLayout = (RelativeLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_layout_use");
        noUseLayout = (RelativeLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_layout_nouse");

        useList = (RefreshListView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_gridView_use");
        noUseList = (RefreshListView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_gridView_nouse");

        useEmptyView = (RefreshTextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_gridView_empty_use");
        noUseEmptyView = (RefreshTextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_my_voucher_gridView_empty_nouse");

        howToUseView = ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_howtouse");

        tvTitle.setText(ReflectResource.getInstance(mContext).getString("beltato_account_vouchers"));
        // The usable tab's layout is visible first and the unusable one is hidden; selectTab
        // switches them later.
        useLayout.setVisibility(View.VISIBLE);
        noUseLayout.setVisibility(View.GONE);

        // Each tab asks for 20 rows per page, starting at page 1. The callbacks advance the page
        // after a successful load, and the refresh listeners reset it to 1. Example: after two
        // successful pages currentPage is 3, which the next load-more requests.
        pageSize = 20;
        currentPage = 1;
        noUsePageSize = 20;
        noUsePage = 1;

        // All four lists are created in both orientations even though only one pair feeds an
        // adapter. The callbacks test the sizes of both a tab's portrait list and its landscape
        // list to decide whether the tab already shows data.
        useLandItems = new ArrayList<HashMap<String, VouchersResult>>();
        noUseLandItems = new ArrayList<HashMap<String, VouchersResult>>();
        useVouchers = new ArrayList<VouchersResult>();
        noUseVouchers = new ArrayList<VouchersResult>();

        // Orientation is read once here. Landscape fills grid adapters with maps holding up to two
        // vouchers per row; portrait gives one voucher per row. Only the unusable tab's adapter is
        // switched to its dark look.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            useLandAdapter = new VoucherGridAdapter(mContext, useLandItems);
            useList.setAdapter(useLandAdapter);
            noUseLandAdapter = new VoucherGridAdapter(mContext, noUseLandItems);
            noUseLandAdapter.setDarkTheme(true);
            noUseList.setAdapter(noUseLandAdapter);
        } else {
            useAdapter = new VoucherAdapter(mContext, useVouchers);
            useList.setAdapter(useAdapter);
            noUseAdapter = new VoucherAdapter(mContext, noUseVouchers);
            noUseAdapter.setDarkMode(true);
            noUseList.setAdapter(noUseAdapter);
        }
        // Each callback holds this dialog and updates only its own tab's lists, label and page
        // counter.
        useCallback = new UseVouchersCallback(this);
        noUseCallback = new NoUseVouchersCallback(this);

        returnButton.setOnClickListener(this);
        useTab.setOnClickListener(this);
        noUseTab.setOnClickListener(this);
        howToUseView.setOnClickListener(this);

        // Pull-to-refresh reloads a tab from page 1, while the load listener fetches the next page
        // into the same lists.
        useList.setOnRefreshListener(new UseRefreshListener(this));
        useList.setOnLoadListener(new UseLoadListener(this));

        noUseList.setOnRefreshListener(new NoUseRefreshListener(this));
        noUseList.setOnLoadListener(new NoUseLoadListener(this));

        // A refresh on an empty view restarts that list's first refresh, letting the user retry
        // from the empty or error state.
        useEmptyView.setRefreshListener(new UseFirstRefreshListener(this));
        noUseEmptyView.setRefreshListener(new NoUseFirstRefreshListener(this));

        // One listener serves both empty views; a click on either opens the configured advert, if
        // there is one.
        AdvertClickListener advertClickListener = new AdvertClickListener(this);
        useEmptyView.setClickListener(advertClickListener);
        noUseEmptyView.setClickListener(advertClickListener);

    }

    @Override
    public void onClick(View v) {
        // This dialog is the single click listener for four views, so the view id picks the
        // action.
        int id = v.getId();
        if (id == returnButton.getId()) {
            DialogManager.getInstance().closeMyVouchersDialog();
        } else if (id == useTab.getId()) {
            selectTab(true);
        } else if (id == noUseTab.getId()) {
            selectTab(false);
        } else if (id == howToUseView.getId()) {
            // Opens a fixed help page in the web dialog, using the title given here.
            DialogManager.getInstance().showAdvertWebDialog(mContext,"http://sdk.vendor.example/adnotice?id=6","使用贴士");
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, DialogManager closes the dialog through the same call
        // the return button uses.
        super.onBackPressed();
        DialogManager.getInstance().closeMyVouchersDialog();
    }

    /**
     * When loading fails, the whole content view serves as the failure view.
     */
    @Override
    public View getLoadFailedView() {
        return contentView;
    }

    /**
     * There is no shared empty view; each tab shows its own RefreshTextView through
     * showListOrEmpty instead.
     */
    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the chosen tab's layout and hides the other. The selected tab gets the pressed
     * drawable and opaque orange text (ARGB 0xFFFE9B00); the other tab loses its background and
     * gets black text at alpha 0xDD.
     */
    private void selectTab(boolean isUse) {
        if (isUse) {
            useLayout.setVisibility(View.VISIBLE);
            useTab.setBackgroundDrawable(ReflectResource.getInstance(mContext
            ).getDrawable("kp_tab_press"));
            useTab.setTextColor(0xFFFE9B00);

            noUseLayout.setVisibility(View.GONE);
            noUseTab.setBackgroundDrawable(null);
            noUseTab.setTextColor(0xDD000000);
        } else {
            noUseLayout.setVisibility(View.VISIBLE);
            noUseTab.setBackgroundDrawable(ReflectResource.getInstance(mContext
            ).getDrawable("kp_tab_press"));
            noUseTab.setTextColor(0xFFFE9B00);

            useLayout.setVisibility(View.GONE);
            useTab.setBackgroundDrawable(null);
            useTab.setTextColor(0xDD000000);
        }
    }

    /**
     * 显示list或者空界面
     *
     * @param isShowEmpty 是否显示空界面
     * @param layout 可用或不可用优惠券布局
     */
    final void showListOrEmpty(boolean isShowEmpty, RelativeLayout layout) {
        // Tabs are told apart by view id, so any layout whose id differs from useLayout's is
        // handled as the unusable tab.
        if (layout.getId() == useLayout.getId()) {
            if (isShowEmpty) {// 可用优惠券有无空界面
                useEmptyView.setVisibility(View.VISIBLE);
                useList.setVisibility(View.GONE);
                // The empty state also resets the tab label to a count of "0". The non-empty path
                // leaves the label alone, because the callbacks set it from the server's total
                // count.
                useTab.setText(String.format(ReflectResource.getInstance(mContext).getString("beltato_voucher_lable_use"), "0"));
            } else {
                useEmptyView.setVisibility(View.GONE);
                useList.setVisibility(View.VISIBLE);
            }
        } else {
            if (isShowEmpty) {// 不可用优惠券有无空界面
                noUseEmptyView.setVisibility(View.VISIBLE);
                noUseList.setVisibility(View.GONE);
                noUseTab.setText(String.format(ReflectResource.getInstance(mContext).getString("beltato_voucher_lable_nouse"), "0"));
            } else {
                noUseEmptyView.setVisibility(View.GONE);
                noUseList.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All floating-window views are removed while this dialog is on screen.
        FloatWindowManager.getInstance().removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The floating window comes back on detach only if the account center dialog is not
        // showing.
        if(!DialogManager.getInstance().isAccountCenterDialogShow()){
            FloatWindowManager.getInstance().show(mContext);
        }
    }

    @Override
    public void show() {
        // super.show() runs first so that, on a first show, onCreate has already built the lists
        // before firstRefresh is called on them.
        super.show();

        // firstRefresh is called on both lists on every show, not only the first one.
        useList.firstRefresh();
        noUseList.firstRefresh();
    }
}
