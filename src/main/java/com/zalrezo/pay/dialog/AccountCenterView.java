/*
 * Builds the account-center dialog, with three tab panels (account, help and messages) that share
 * one dialog window. onCreate must run before showPanel or refreshAccountInfo, because it looks up
 * every widget by resource name through ReflectResource, routes their clicks to onClick and builds
 * the message callbacks. Coin, VIP and growth values arrive through the UCGetUserInfoCallBack that
 * onCreate registers in CallBackRegistry, after refreshCoin has started
 * AccountManager.requestUserInfo. Game messages come from the local GameMsgDao and system messages
 * from the server, and both fill the same msgListView. A broadcast receiver, registered on attach
 * and removed on detach, keeps the unread badge and both message tabs current.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrezo.pay.account.GameMsgAdapter;
import com.zalrezo.pay.account.MessageAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.control.GameMsgQueryTask;
import com.zalrezo.pay.control.GetIosPayTipControl;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.model.response.UserGameMsgResultWrapper;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.storage.GameMsgDao;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.zalrezo.pay.widget.HelpCenterView;
import com.beltato.supersdk.utils.PackageUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *【说明：账号中心界面】
 *
 */
public final class AccountCenterView extends BaseLoadDialog implements View.OnClickListener {

    /**
     * Built in onCreate and handed to AccountManager.loadMessages by loadServerMsg, so it stays
     * null until onCreate has run.
     */
    private MsgLoadCallback messageCallback;

    /**
     * Contract for loading system messages from the server: onMsgLoaded receives a wrapper whose
     * getRdata list is shown in msgListView, and onGetFailed puts the dialog into its load-failed
     * state.
     */
    public static interface MsgLoadCallback {
        void onMsgLoaded(UserMsgResultWrapper result);

        void onGetFailed();
    }

    /**
     * Contract for loading help entries: success delivers the entries as an array, and failure
     * carries no detail.
     */
    public static interface HelpLoadCallback {
        void onGetSuccess(UserHelpResult[] result);

        void onGetFailed();
    }

    /**
     * 帮助中心左边布局控件
     */
    private HelpCenterView helpCenterView;
    /**
     * Shown and hidden together with helpQqLayout by showHelpPanel and hideHelpPanel.
     */
    private LinearLayout helpContentLayout;

    /**
     * 帮助中心，联系客服
     */
    private LinearLayout helpQqLayout;

    /**
     * 返回按钮，1：头部，2：账号信息面板
     */
    private TextView returnButton, centerReturnButton;

    /**
     * 我的账号，帮助，消息按钮
     */
    private LinearLayout accountButton, helpButton, msgButton;
    /**
     * 系统消息、游戏消息适配器
     */
    MessageAdapter msgAdapter;
    /**
     * Each adapter is created on its first load and reused after that. Both tabs share
     * msgListView, so every load sets its own adapter on the list again before updating the data.
     */
    GameMsgAdapter gameMsgAdapter;
    /**
     * 帮助
     */
    private View helpButtonView;
    /**
     * 未读消息角标
     */
    private BadgeView badgeView;
    /**
     * Filled in the constructor, from application resources or from the Activity's default
     * display.
     */
    private DisplayMetrics displayMetrics;

    /**
     * 切换到账号信息面板时显示，切换到消息面板时候隐藏
     */
    private LinearLayout floatTitleBox;
    /**
     * 账号面板
     */
    private ScrollView accountScrollView;
    /**
     * 靠谱币数目、VIP等级、成长值
     */
    TextView coinValueView, vipLevelView, growthValueView;
    /**
     * 运营消息
     */
    List<UserMsgResult> msgList;
    /**
     * 消息列表
     */
    ListView msgListView;
    /**
     * 游戏消息、系统消息切换面板
     */
    MsgPanel msgPanel;

    /**
     * 用户头像
     */
    private CircleImageView userIconView;
    /**
     * KP币加载图片
     */
    ImageView coinLoadingView;
    /**
     * 自动登录、账户安全、靠谱币布局
     */
    private LinearLayout autoLoginLayout, safeButton, coinPayLayout;
    /**
     * Mirrors the static PayConstants.IS_AUTO_LOGIN flag; onClick flips the flag and then sets
     * this toggle from it.
     */
    private ToggleButton autoLoginToggle;

    /**
     * 注销账号-切换账号
     */
    private View logoutButton;
    /**
     * 返回标记，默认false
     */
    private boolean backPending = false;
    /**
     * 关闭时是否显示悬浮窗，默认false
     */
    private boolean needsRefresh = false;
    /**
     * 布局根View
     */
    private View contentView;
    /**
     * 代金券
     */
    private LinearLayout vouchersButton;
    /**
     * 签到弹窗关闭监听
     */
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * 广告位图片控件
     */
    private android.widget.ImageView advertImage;
    /**
     * 广告位关闭按钮
     */
    private android.widget.ImageView advertCloseButton;

    /**
     * 用户名
     */
    private TextView accountNameView;
    /**
     * 签到按钮
     */
    private TextView signLinkView;
    /**
     * 充值记录
     */
    private LinearLayout topupRecordButton;
    /**
     * 礼包列表
     */
    private LinearLayout giftPackageLayout;
    /**
     * 靠谱币充值布局
     */
    private LinearLayout iocnPayLayout;
    /**
     * 游戏消息数据控制回调
     */
    AccountManager.GameMsgCallback msgListCallback;
    /**
     * 关联布局、头部布局
     */
    private LinearLayout linkGroupLayout, headLayout;
    /**
     * 实名信息按钮
     */
    private View realnameButton;

    /**
     * The last list passed to showAdverts. Only the first entry is displayed and clicked, and the
     * field is null until showAdverts runs, which is why the advert click checks it first.
     */
    private ArrayList<AdvertResult> adverts;
    /**
     * ikaopu布局
     */
    private LinearLayout ikaopuLayout;
    /**
     * 积分
     */
    TextView vipLinkView;

    /**
     * Arms the one-shot back-press guard that dispatchKeyEvent reads.
     */
    public void setBackPending(boolean pending) {
        this.backPending = pending;
    }

    /**
     * The context must be an Application or must reach an Activity through its ContextWrapper
     * chain, because the else branch calls getWindowManager on the result of scanForActivity. The
     * constructor sets up the sign-in dismiss listener, closes the floating window and measures
     * the display.
     */
    public AccountCenterView(Context context) {
        super(context);
        // When the sign-in dialog is dismissed, it is closed through DialogManager and the account
        // info is refreshed. The sign-in label can then switch to its already-signed text, and the
        // coin value reloads.
        onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogManager.getInstance().closeAccountSignInDialog();
                refreshAccountInfo();
            }
        };
        BeltatoMainPay.closeSdkFloatWindowDontJuage();
        displayMetrics = new DisplayMetrics();
        // An Application context has no window, so the metrics come from its resources instead of
        // a display.
        if (this.mContext instanceof Application) {
            displayMetrics = this.mContext
                    .getApplicationContext()
                    .getResources()
                    .getDisplayMetrics();
        } else {
            scanForActivity(mContext)
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
        }
    }

    /**
     * 关闭时是否显示悬浮窗
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until it finds an Activity. It returns
     * null when the chain ends in a context that is not a wrapper, or in null.
     */
    private Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else
                return null;
        }

        return null;
    }

    /**
     * 显示tab面板，1：账号，2：帮助，其他：消息
     */
    public void showPanel(int showTab) {
        // 1 opens the account tab and reloads the account data, and 2 opens help. Any other value,
        // for example 0 or 3, opens the message panel and loads game messages from the local
        // database.
        if (showTab == 1) {
            showAccountPanel();
            refreshAccountInfo();
        } else if (showTab == 2) {
            showHelpPanel();
        } else {
            showMsgPanel();
            loadLocalMsg();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            // The layout name is chosen from the global screen type, and both layouts must contain
            // every widget name looked up below, since the results are cast and used without null
            // checks.
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_account_center_layout_land");
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "pay_account_center_layout_port");
        }
        setContentView(contentView);

        // 帮助中心按钮布局
        helpContentLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "help_content_ly");
        // 联系左边侧边栏
        helpCenterView = (HelpCenterView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "help_center_view");
        // 帮助中心qq按钮
        helpQqLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_help_qq");
        // 获得控件
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_pay_return");
        accountButton = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_account_bt");
        helpButton = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_help_bt");
        msgButton = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_msg_bt");
        ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_msg_iv");
        // 平台名称等
        floatTitleBox = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_float_title_box");
        // 头部个人中心返回按钮
        centerReturnButton = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_center_return");
        // 签到按钮
        signLinkView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_link_sign");
        helpButtonView = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_btn_help");
        // 未读消息数量
        View msg_count = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_msg_tv_count");
        // The badge is attached to the count view and styled, then shown with fixed text. The
        // unread count read just after decides the final state: a count of 3 shows "3", and 0
        // hides the badge.
        badgeView = new BadgeView(mContext, msg_count);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(8f);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(-14, -10);
        badgeView.setText("25");
        badgeView.show();

        int count = GameMsgDao.getInstance(mContext).getUnreadCount();
        if (count > 0) {
            badgeView.setText(count + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }

        accountScrollView = (ScrollView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_account_parent");
        // 账号头像与账号
        userIconView = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_pay_usericon_iv");
        accountNameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_pay_showaccount_tv");
        // 靠谱币与loading图片
        coinLoadingView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_getcoin_loading_iv");
        coinValueView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_coin_value_tv");
        // 账户安全
        safeButton = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_account_safe_bt");
        // 靠谱币布局
        coinPayLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_kpcion_pay_ly");
        // 等级
        vipLevelView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_vip_level_tv");
        // 成长值
        growthValueView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_growupvalue_tv");
        //VIPLink
        vipLinkView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_vip_link_text_tv");

        // 代金券按钮
        vouchersButton = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_account_vouchers_bt");
        // 充值记录
        topupRecordButton = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_topup_recard_bt");
        giftPackageLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_link_pc_bag_ly");

        // 消息列表
        msgListView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_user_msg_lv");
        // MsgPanel wraps the kp_page_msg_center view and handles switching between the game and
        // system tabs; the game tab starts selected.
        msgPanel = new MsgPanel();
        msgPanel.init(mContext, ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_page_msg_center"));

        //默认显示游戏消息
        msgPanel.selectGameMsgTab();

        // The game tab reads messages from the local database, while the system tab below fetches
        // them from the server.
        msgPanel.setGameMsgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CLog.d("msg", "点击了游戏消息:");
                msgPanel.selectGameMsgTab();
                showMsgPanel();
                loadLocalMsg();
            }
        });

        msgPanel.setSystemMsgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                msgPanel.selectSystemMsgTab();
                CLog.d("msg", "点击了系统消息");
                showMsgPanel();
                loadServerMsg();
            }
        });

        // 注销登录按钮
        logoutButton = ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_logout_bt");
        // 广告位控件
        advertImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_advert_image");
        advertCloseButton = (android.widget.ImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_advert_close");
        // 头部，账号信息面板
        headLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_head_ly");
        // 实名信息按钮
        realnameButton = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_realname_bt");
        // 个人关联布局
        linkGroupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_link_group");

        ikaopuLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_ikaopu_prot_ly");
        // The avatar gets a 5-unit border in the imgeframecolor resource colour, and ImageLoader
        // fills it from the login result's image URL.
        userIconView.setBorderWidth(5);
        userIconView.setBorderColor(ReflectResource.getInstance(mContext).getColor(
                "imgeframecolor"));
        //用户头像加载
        ImageLoader.getInstance().displayImage(UserUtil.getLoginResult().getImg(), userIconView,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        // Today's date, formatted as yyyy-MM-dd in the default time zone, is compared with the
        // stored sign date string. The label switches to the already-signed text only when the two
        // are exactly equal; otherwise it keeps the layout's text.
        Date myDate = new Date(System.currentTimeMillis());
        SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (mySimpleDateFormat.format(myDate).equals(
                KPSDKParams.getInstance(mContext).getSignDate())) {
            signLinkView.setText("" + ReflectResource.getInstance(mContext).getString(
                    "beltato_user_sign_yet"));
        }

        // 账号名
        if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {
            // Phone-login accounts show the phone number and others show the username. Here the
            // test is getIsTelLogin equal to "1", while refreshAccountInfo uses isTelLogin().
            accountNameView.setText(UserUtil.getLoginResult().getTele());
        } else {
            accountNameView.setText(UserUtil.getLoginResult().getUcusername());
        }

        /**
         * 充值按钮
         */
        ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_mycount_pay_nav");
        /**
         * 充值按钮
         */
        iocnPayLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_iocn_pay_ly");
        /**
         * 加载动画
         */
        coinLoadingView
                .setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(
                        "ani_kaopucoin_loading"));
        ((AnimationDrawable) coinLoadingView.getDrawable()).start();

        /**
         * 自动登录
         */
        autoLoginLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "auto_login_ly");
        autoLoginToggle = (ToggleButton) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_auto_Login_tb");

        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_tv_version")).setText("版本号: " + PayConstants.JAR_VERSION);

        // 设置自动登录按钮的初始状态
        UserUtil.getAutoLoginStatus(mContext);
        // The toggle takes its state from the static flag right after UserUtil.getAutoLoginStatus
        // is called with the context.
        autoLoginToggle.setChecked(PayConstants.IS_AUTO_LOGIN);

        // INVISIBLE hides the logout button but keeps its space in the layout, unlike GONE.
        if (PayConstants.SWITCH_ACCOUNT) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.INVISIBLE);
        }
        // Every clickable widget routes to this.onClick, which tells them apart by view id. Two
        // widgets with the same id would both take the first matching branch.
        returnButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        vouchersButton.setOnClickListener(this);
        topupRecordButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        safeButton.setOnClickListener(this);
        advertImage.setOnClickListener(this);
        advertCloseButton.setOnClickListener(this);
        centerReturnButton.setOnClickListener(this);
        iocnPayLayout.setOnClickListener(this);
        coinValueView.setOnClickListener(this);
        giftPackageLayout.setOnClickListener(this);
        signLinkView.setOnClickListener(this);
        linkGroupLayout.setOnClickListener(this);
        vipLevelView.setOnClickListener(this);
        coinPayLayout.setOnClickListener(this);
        ikaopuLayout.setOnClickListener(this);
        /**
         * 自动登录按钮
         */
        autoLoginLayout.setOnClickListener(this);
        autoLoginToggle.setOnClickListener(this);

        // 帮助中心按钮
        helpButtonView.setOnClickListener(this);

        // 实名信息
        realnameButton.setOnClickListener(this);

        // Stores the server list, creates or reuses msgAdapter, and shows the empty or success
        // state. It expects getRdata to return a non-null list, because isEmpty is called on it
        // directly.
        messageCallback = new MsgLoadCallback() {
            @Override
            public void onMsgLoaded(UserMsgResultWrapper result) {
                msgList = result.getRdata();
                if (msgAdapter == null) {
                    msgAdapter = new MessageAdapter(mContext, msgList);
                    msgListView.setAdapter(msgAdapter);
                } else {
                    msgListView.setAdapter(msgAdapter);
                    msgAdapter.setData(msgList);
                }

                if (msgList.isEmpty()) {
                    onLoadEmpty();
                } else {
                    onLoadSuccess();
                }
            }

            @Override
            public void onGetFailed() {
                onLoadFailed();
            }
        };

        // Same pattern for game messages, but a null list also counts as empty. On failure it only
        // logs, so the state set by onLoadStart is left as it was.
        msgListCallback = new AccountManager.GameMsgCallback() {
            @Override
            public void onGetSuccess(List<GameMsgInfo> logs) {
                CLog.d("gamemsg", "游戏本地消息获取成功:" + logs);
                if (gameMsgAdapter == null) {
                    gameMsgAdapter = new GameMsgAdapter(mContext, logs);
                    msgListView.setAdapter(gameMsgAdapter);
                } else {
                    msgListView.setAdapter(gameMsgAdapter);
                    gameMsgAdapter.setData(logs);
                }

                if (logs == null || logs.isEmpty()) {
                    onLoadEmpty();
                } else {
                    onLoadSuccess();
                }
            }

            @Override
            public void onGetFailed() {
                // 获取本地消息数据失败
                CLog.d("gamemsg", "获取本地运营消息失败");
            }
        };

        new GameMsgQueryTask.GameMsgCallback() {

            @Override
            public void onGetSuccess(UserGameMsgResultWrapper result) {
                result.getRdata();
            }

            @Override
            public void onGetFailed() {
                CLog.d("gamemsg", "游戏运营消息读取失败");
                onLoadFailed();
            }
        };

        // CallBackRegistry holds this callback, and the result of each requestUserInfo started by
        // refreshCoin lands here. A coin value of exactly "0.0" is shown as "0", and ".0" is
        // removed from the integral, so "120.0" becomes "120". A VIP level of 3 shows as "V3". Any
        // exception while filling the views is logged rather than thrown.
        CallBackRegistry.getInstance().setUCGetUserInfoCallBack(new UCGetUserInfoCallBack() {
            @Override
            public void onRequestSuccess(UCUserInfoResult info) {
                try {
                    // 请求数据成功
                    UserUtil.setUcUserInfoResult(info);

                    if (info.getCoin().equals("0.0")) {
                        coinValueView.setText("0");
                    } else {
                        coinValueView.setText(info.getCoin());
                    }
                    vipLinkView.setText(info.getIntegral().replace(".0",""));
                    if (info.getVipInfo() != null) {
                        String vipStr = ("V" + info.getVipInfo().getVIP());
                         vipLevelView.setText(vipStr);
                        growthValueView.setText(""+info.getVipInfo().getGrowthValue());
                    }
                } catch (Exception e) {
                    LogUtil.e("" + e.getMessage());
                }
                // Runs after the try block, so the spinner stops and the coin value reappears even
                // when filling the views threw.
                coinValueView.setVisibility(View.VISIBLE);
                coinLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailure() {
                ToastUtil.showToast("数据加载失败！", mContext);
                coinValueView.setVisibility(View.VISIBLE);
                coinLoadingView.setVisibility(View.GONE);
            }
        });

        //请求广告位数据
        if (KPAppSetting.getInstance(mContext).loadBooleanKey(
                "uc_adert_status", true)) {
            // Adverts are requested only while uc_adert_status is true, which is its default. The
            // advert close button sets it to false, so a closed advert is not requested again on
            // later openings.
            AccountManager.getInstance().loadAdverts(mContext, PayConstants.USER_CENTER_ADVERT_TYPE);
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshAccountInfo() {
        // Needs a non-null UserUtil.getLoginResult(). It repeats the sign-date check, avatar and
        // name from onCreate, then calls refreshCoin, which starts a new user-info request.
        Date myDate = new Date(System.currentTimeMillis());
        SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (mySimpleDateFormat.format(myDate).equals(
                KPSDKParams.getInstance(mContext).getSignDate())) {
            signLinkView.setText("" + ReflectResource.getInstance(mContext).getString(
                    "beltato_user_sign_yet"));
        }

        ImageLoader.getInstance().displayImage(UserUtil.getLoginResult().getImg(), userIconView,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        if (UserUtil.getLoginResult().isTelLogin()) {
            accountNameView.setText(UserUtil.getLoginResult().getTele());
        } else {
            accountNameView.setText(UserUtil.getLoginResult().getUcusername());
        }
        refreshCoin();
    }

    public void showAdverts(ArrayList<AdvertResult> arr) {
        // The list is stored even when empty or null, but an image is displayed only when the list
        // has an entry and adverts are still enabled. Only the first advert is used.
        this.adverts = arr;
        if (arr != null && arr.size() != 0) {
            if (KPAppSetting.getInstance(mContext).loadBooleanKey(
                    "uc_adert_status", true)) {
                ImageLoader.getInstance().displayImage(
                        arr.get(0).getAdimg(),
                        advertImage,
                        ImageLoaderOptions
                                .getAccountImageOptions(mContext));
                advertImage.setVisibility(View.VISIBLE);
                advertCloseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Branches are tested in order, and both return buttons and both help buttons share a
        // branch.
        int viewId = v.getId();
        /* 返回按钮 */
        if (viewId == returnButton.getId() || viewId == centerReturnButton.getId()) {
            DialogManager.getInstance().closeAccountCenterDialog();
        } else if (viewId == accountButton.getId()) {
            showAccountPanel();
            refreshAccountInfo();
        } else if (viewId == helpButton.getId() || viewId == helpButtonView.getId()) {
            showHelpPanel();
        } else if (viewId == msgButton.getId()) {
            showMsgPanel();
            loadLocalMsg();
        } else if (viewId == signLinkView.getId()) {
            DialogManager.getInstance().showAccountSignInDialog(mContext, onDismissListener);
        } else if (viewId == vouchersButton.getId()) {
            DialogManager.getInstance().showMyVouchersDialog(mContext);
        } else if (viewId == topupRecordButton.getId()) {
            DialogManager.getInstance().showPayRecardDialog(mContext, false);
        } else if (viewId == logoutButton.getId()) {
            /* 注销用户退出账号 */
            try {
                // 获得账号，不自动登录
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, false);
                // Logout order: auto-login is turned off for the stored account key, floating
                // views are removed, the login result is cleared, the logout callback's onSwitch
                // runs, then all activities finish and dialogs close. An exception skips the
                // remaining steps of this list and is only logged.
                FloatWindowManager.getInstance().removeAllViews();
                // 重置登录信息
                UserUtil.setLoginResult(null);
                // 回调
                if (CallBackRegistry.getInstance().getLogoutCallBack() != null) {
                    CallBackRegistry.getInstance().getLogoutCallBack().onSwitch();
                }
                // 关闭页面
                ActivityStackManager.getInstance().finishAll();
                DialogManager.getInstance().closeAfterLanding();
            } catch (Exception e) {
                LogUtil.d("", "切换账号关闭dialog:" + e.getMessage());
            }
            // Sits outside the try block, so the login flow starts again even when a logout step
            // threw.
            UserUtil.userlogin(this.mContext);
        }
        /* 账号安全按钮 */
        else if (viewId == safeButton.getId()) {
            DialogManager.getInstance().showAccountSafeDialog(mContext);
        }
        /* 图片广告位按钮 */
        else if (viewId == advertImage.getId()) {
            // 广告数据尚未加载时不处理
            if (adverts != null && !adverts.isEmpty()) {
                // Reports the click for the first advert with its ad id and pid, then opens that
                // advert's URL in a web dialog.
                AccountManager.getInstance().reportAd(mContext, "0", adverts.get(0).getAdid(), adverts.get(0).getPid(), "1");
                DialogManager.getInstance().showAdvertWebDialog(mContext,adverts.get(0).getAdurl(),"");
            }
        }
        // 关闭广告
        else if (viewId == advertCloseButton.getId()) {
            // Persisting false keeps adverts hidden in showAccountPanel and stops the advert
            // request in onCreate on later openings.
            KPAppSetting.getInstance(mContext).saveBooleanKey("uc_adert_status", false);
            advertImage.setVisibility(View.GONE);
            advertCloseButton.setVisibility(View.GONE);
        }
        // 靠谱币充值
        else if (viewId == iocnPayLayout.getId()) {
            //android 显示靠谱币充值，ios 请求提示
            if (BeltatoMainPay.getNowTypeIsAndroid()) {
                // On Android the coin top-up dialog opens; on any other platform type, a tip
                // request is sent through GetIosPayTipControl instead.
                DialogManager.getInstance().showBeltatoCoinPayDialog(mContext);
            } else {
                CLog.d("getIOSTip", "开始请求iostip");
                GetIosPayTipControl g = new GetIosPayTipControl(
                        mContext);
                g.getIosTip(true);
            }
        }

        // 靠谱币面板
        else if (viewId == coinPayLayout.getId()) {
            // Tapping the coin panel starts a new user-info request, and the spinner shows until
            // the registered callback answers.
            refreshCoin();
        } else if (viewId == giftPackageLayout.getId()) {
            // 礼包列表
            DialogManager.getInstance().showUserGiftPackageDIalog(mContext);
        } else if (viewId == linkGroupLayout.getId()) {
            // Tapping the link group starts AccountManager.requestUserGrowth.
            AccountManager.getInstance().requestUserGrowth(mContext);
        } else if (viewId == ikaopuLayout.getId()) {
            //启动ikaopu，未安装则下载
            PackageUtil.lanuchApk(mContext, "com.zalrezo.ikaopu",
                    new PackageUtil.RequestCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                        }

                        @Override
                        public void onfailure(Object object) {
                            // If the app cannot be launched, a progress dialog opens and the
                            // download starts. refreshDownLoadApkStatus closes that dialog when
                            // the result arrives.
                            DialogManager.getInstance().showProgressDialog("", mContext);
                            AccountManager.getInstance().ikaopuStartDownLoadApp(mContext, 0);
                        }

                        @Override
                        public void onCancle(Object object) {

                        }
                    });

        } else if (viewId == vipLevelView.getId()) {
            DialogManager.getInstance().showVipCenterDialog(mContext, false);
        } else if (viewId == autoLoginLayout.getId()) {
            // Flips the static flag and syncs the toggle. The new value is saved under the key
            // named by PayConstants.LOGIN_ACCOUNT only when that key is not empty.
            PayConstants.IS_AUTO_LOGIN = !PayConstants.IS_AUTO_LOGIN;
            autoLoginToggle.setChecked(PayConstants.IS_AUTO_LOGIN);
            if (!TextUtils.isEmpty(PayConstants.LOGIN_ACCOUNT)) {
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, PayConstants.IS_AUTO_LOGIN);
            }
        } else if (viewId == autoLoginToggle.getId()) {
            // A ToggleButton flips its own checked state when clicked, and setChecked then
            // overwrites it with the flipped flag, so the toggle and the flag end up equal.
            PayConstants.IS_AUTO_LOGIN = !PayConstants.IS_AUTO_LOGIN;
            autoLoginToggle.setChecked(PayConstants.IS_AUTO_LOGIN);
            if (!TextUtils.isEmpty(PayConstants.LOGIN_ACCOUNT)) {
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, PayConstants.IS_AUTO_LOGIN);
            }
        } else if (viewId == realnameButton.getId()) {
            //增加完善用户信息的dialog
            DialogManager.getInstance().showVipUserInfoRecordDialog(mContext);
        }
    }

    /**
     * 下载结果：1 打开下载地址，否则提示错误信息
     */
    public void refreshDownLoadApkStatus(int what, String downloadUrl) {
        // Closes the progress dialog opened in the launch-failure path. When what is 1,
        // downloadUrl is opened with an ACTION_VIEW intent. Any other value treats downloadUrl as
        // the message to show, with a fixed network-error toast when it is empty.
        DialogManager.getInstance().closeProgressDialog();
        if (what == 1) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtil.showToast("网络加载失败，请稍后重试 (url = null)", mContext);
            } else {
                ToastUtil.showToast(downloadUrl, mContext);
            }
        }
    }

    /**
     * 刷新靠谱币数目
     */
    private void refreshCoin() {

        // Hides the coin value and shows the loading animation until the user-info callback
        // reverses both.
        coinValueView.setVisibility(View.GONE);
        coinLoadingView.setVisibility(View.VISIBLE);
        AccountManager.getInstance().requestUserInfo(mContext);
    }

    public void loadServerMsg() {
        // The result arrives in messageCallback, which sets the system-message adapter on the
        // shared list.
        onLoadStart();
        AccountManager.getInstance().loadMessages(mContext, 1, 10000, messageCallback);
    }

    /**
     * 从本地数据库读取游戏消息
     */
    public void loadLocalMsg() {
        // With a login result, game messages are read from the database for the user's openid and
        // passed to msgListCallback, and the method returns early. A missing login result or a
        // thrown exception falls through to onGetFailed. Nothing happens after onLoadStart if
        // onCreate has not yet built the callback.
        onLoadStart();
        if (msgListCallback != null) {
            if (UserUtil.getLoginResult() != null) {
                try {
                    msgListCallback.onGetSuccess(new GameMsgDao(mContext).queryMessages(
                            UserUtil.getLoginResult().getOpenid(), 0, 1000));
                    return;
                } catch (Exception e) {
                }
            }
            msgListCallback.onGetFailed();
        }
    }

    /**
     * 显示账号面板
     */
    @TargetApi(16)
    private void showAccountPanel() {
        // The selected tab uses colour 0xff1b1b1b and unselected tabs 0xff242424. Each show method
        // hides the other two panels, so exactly one panel stays visible.
        accountButton.setBackgroundColor(0xff1b1b1b);
        if (headLayout != null) {
            headLayout.setVisibility(View.VISIBLE);
        }
        floatTitleBox.setVisibility(View.GONE);
        accountScrollView.setVisibility(View.VISIBLE);
        // 显示广告
        if (KPAppSetting.getInstance(mContext).loadBooleanKey(
                "uc_adert_status", true)) {
            advertImage.setVisibility(View.VISIBLE);
            advertCloseButton.setVisibility(View.VISIBLE);
        }
        hideHelpPanel();
        hideMsgPanel();
        onLoadNoEmpty();
    }

    /**
     * 隐藏账号面板
     */
    @TargetApi(16)
    private void hideAccountPanel() {
        // headLayout is null-checked because it is looked up from whichever layout was loaded.
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
        accountButton.setBackgroundColor(0xff242424);
        floatTitleBox.setVisibility(View.VISIBLE);
        accountScrollView.setVisibility(View.GONE);
        // 隐藏广告
        advertImage.setVisibility(View.GONE);
        advertCloseButton.setVisibility(View.GONE);
    }

    /**
     * 显示帮助面板
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(16)
    private void showHelpPanel() {
        // The help view is refreshed every time the help tab opens, not only the first time.
        helpButton.setBackgroundColor(0xff1b1b1b);
        helpQqLayout.setVisibility(View.VISIBLE);
        helpContentLayout.setVisibility(View.VISIBLE);
        // 刷新帮助中心
        if (helpCenterView != null) {
            helpCenterView.refershView();
        }
        hideMsgPanel();
        hideAccountPanel();
        onLoadNoEmpty();
    }

    /**
     * 隐藏帮助面板
     */
    @TargetApi(16)
    private void hideHelpPanel() {
        helpButton.setBackgroundColor(0xff242424);
        helpQqLayout.setVisibility(View.GONE);
        helpContentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示消息面板
     */
    @TargetApi(16)
    public void showMsgPanel() {
        // Loads nothing by itself, so callers pair it with loadLocalMsg or loadServerMsg depending
        // on the selected tab.
        msgButton.setBackgroundColor(0xff1b1b1b);
        msgListView.setVisibility(View.VISIBLE);
        msgPanel.show();
        hideHelpPanel();
        hideAccountPanel();
    }

    /**
     * 隐藏消息面板
     */
    @TargetApi(16)
    private void hideMsgPanel() {
        // Hiding the panel also hides the shared list, whichever adapter it holds.
        msgButton.setBackgroundColor(0xff242424);
        msgListView.setVisibility(View.GONE);
        msgPanel.hide();
    }

    @Override
    public View getContentView() {
        // Overrides BaseLoadDialog's content view with the message list.
        return msgListView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // One back press is swallowed while backPending is set. It clears the flag and
                // leaves the dialog open, and the next back press closes it. The key event still
                // reaches super in both cases. Only the key-up of a press is counted.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    break;
                }
                if (backPending) {
                    backPending = false;
                } else {
                    DialogManager.getInstance().closeAccountCenterDialog();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on the application context for the message broadcast action and removed in
        // onDetachedFromWindow. The floating window is removed while the dialog is attached.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrezo.pay.service.msg");
        mContext.getApplicationContext().registerReceiver(msgReceiver, intentFilter);
        //关闭浮动窗口
        FloatWindowManager.getInstance().removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If unregistering throws, the floating-window restore and cancelDownloadStatusRequest are skipped as
        // well, because they share this try block. Every throwable is swallowed here.
        try {
            mContext.getApplicationContext().unregisterReceiver(msgReceiver);
            //启动浮动窗口
            if (this.needsRefresh) {
                // The floating window is brought back only when setNeedsRefresh(true) was called.
                FloatWindowManager.getInstance().show(mContext);
            }

            AccountManager.getInstance().cancelDownloadStatusRequest();
        } catch (Exception e) {
        } catch (Throwable t) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Field initializer, so the receiver exists before onAttachedToWindow registers it. It reads
     * the unread count from the shared GameMsgDao instance, for example 5 shows "5" and 0 hides
     * the badge.
     */
    BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same badge rule applies to each "com.zalrezo.pay.service.msg" broadcast. Both
            // message tabs are refreshed after the badge.
            int count = GameMsgDao.getInstance(mContext).getUnreadCount();
            CLog.d("msg_count", "未读消息数目" + count);
            if (count > 0) {
                badgeView.setText(count + "");
                badgeView.show();
            } else {
                badgeView.hide();
            }
            msgPanel.refreshGameMsg();
            msgPanel.refreshSystemMsg();
        }
    };
}
