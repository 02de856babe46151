/*
 * Counts user actions in a private SharedPreferences file and forwards named events to TrackingIO.
 * One shared instance wraps the file. saveUserAct increments a per-action counter keyed by the
 * action's numeric value, and getAllCount returns the whole map, clearing it when asked. Counter
 * updates and the read-and-clear both lock on the class object, so an increment cannot interleave
 * with a clear.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltato.supersdk.utils.CLog;
import com.reyun.sdk.TrackingIO;

import java.util.Map;

public class UserStatsParams
{
	// 内部统计所用的xml文件名
	public static final String SettingFile = "KPSDKUserStats";

	private static UserStatsParams		INSTANCE	= null;

	protected SharedPreferences			mSettings;
	/**
	 * One editor serves every write and the clear, and each use of it sits inside the class-level
	 * lock.
	 */
	protected SharedPreferences.Editor	mEditor;

	private UserStatsParams(Context context)
	{
		mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = this.mSettings.edit();
	}

	/**
	 * The first call creates the instance, so the context passed then decides which preferences
	 * are opened; contexts passed later are ignored.
	 */
	public static UserStatsParams getUserStatsParams(Context context)
	{
		if (INSTANCE == null)
		{
			synchronized(UserStatsParams.class)
			{
				INSTANCE = new UserStatsParams(context);
			}
		}

		return INSTANCE;
	}

	public void saveUserAct(UserAct ua)
	{
		if (ua == null) return;

		CLog.d("stat_user", "统计用户行为:" + ua);

		synchronized(UserStatsParams.class)
		{
			// Missing keys read as 0, so the first FIRSTRUN action stores key "8" with count 1 and
			// the next raises it to 2.
			int c = loadKey("" + ua.getValue()) + 1;
			saveKey("" + ua.getValue(), c);
		}
	}

	public void saveReyunAct(ReyunUserAct rua)
	{

		try
		{
			// Any exception from the tracker, including a NullPointerException for a null rua, is
			// swallowed, so event tracking never interrupts the caller.
			TrackingIO.setEvent(rua.getValue());
		}
		catch (Exception e)
		{

		}
	}

	public void saveFirstRun(Context ctx)
	{

		// 只在第一次启动时保存该值
		boolean firstRun = KPSDKParams.getInstance(ctx).getFirstRun(false);
		// The action is counted only when getFirstRun returns true.
		if (firstRun)
		{
			saveUserAct(UserAct.FIRSTRUN);
		}
	}

	private int loadKey(String key)
	{
		return this.mSettings.getInt(key, 0);
	}

	private void saveKey(String key, int value)
	{

		this.mEditor.putInt(key, value);
		// commit writes synchronously, so the lock in saveUserAct covers the whole
		// read-modify-write.
		this.mEditor.commit();

	}

	/**
	 * Each constant's value, turned into a string, is the preference key its count is stored
	 * under, so renumbering a constant moves its count to another key.
	 */
	public enum UserAct
	{
		BTN_FLOAT_ACCOUNTCENTER(0), /** 浮窗个人中心 */
		BTN_FLOAT_ACT(1),/** 浮窗活动 */
		BTN_FLOAT_GIFT(2),/** 浮窗礼包 */
		BTN_FLOAT_VIP(3),/** 浮窗VIP */
		BTN_LOGIN_USEPHONE(4),/** 登陆页手机登陆按钮 */
		BTN_LOGIN_USENAME(5),/** 登陆页帐号登陆按钮 */
		BTN_REGIST_USEPHONE(6),/** 注册页手机注册按钮 */
		BTN_REGIST_USENAME(7),/** 注册页帐号注册按钮 */
		FIRSTRUN(8), /** 初始化 */
		BTN_FLOAT_HOME(9), /** 浮窗首页**/
		HOME_SIGN_DOWNLOAD(10), /**浮窗首页点击签到条 **/
		HOME_GIFT_MORE(11), /** 浮窗首页礼包tab更多按钮 **/
		HOME_GIFT_GET(12), /** 首页礼包栏领取礼包 **/
		HOME_VOUCHER_MORE(13), /** 浮窗首页优惠券更多成为VIP按钮 **/
		HOME_VOUCHER_CLICK(14), /** 浮窗首页优惠券查看成为VIP **/
		HOME_GAME_MORE(15), /** 推荐游戏更多游戏 **/
		HOME_GAME_DOWNLOAD(16), /** 推荐游戏下载 **/
		DIALOG_FLB_DOWNLOAD(17),/** 乐币个数提示弹窗确定按钮 **/
		DOWNLOAD_FLB(18),/** 下载乐币 **/
		HOME_ACTIVITY_MORE(19), /** 浮窗首页活动栏更多按钮 **/
		HOME_ACTIVITY_CLICK(20), /** 首页活动栏活动领取 **/
		DOWNLOAD_FLB_HIDE(21), /** 下载弹窗隐藏按钮 **/
		DOWNLOAD_FLB_HIDE_SUCCESS(22), /** 下载弹隐藏,安装成功 **/
		DOWNLOAD_FLB_HIDE_INSTALL(23), /** 下载弹隐藏,安装中 **/
		HOME_TIP_CANCEL(24), /** 首页活动栏活动提示弹窗,取消 **/
		SELECT_VOUCHER(25),/** 选取优惠券 **/
		MYVOUCHER_SHOW_FROM_VOUCHERTIP(26),/** 优惠券提示领取 **/
		VOUCHERTIP_SHOW(27);/** 优惠券提示弹窗显示 **/

		private int	value;

		private UserAct(int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}
	}

	/**
	 * Each constant's string is the event name passed to TrackingIO.setEvent.
	 */
	public enum ReyunUserAct
	{
		BTN_LOGIN("event_loginBtn"),/** 用户登录 */
		BTN_REGIST("event_accountRegBtn"),/** 立即注册 */
		BTN_FINDPWD("event_pwdFindBtn"),/** 找回密码 */
		BTN_FINDPWD_USERNAME_NEXT("event_userNameFindPwd_nextBtn"),/** 帐号找回密码进入下一步 */
		BTN_FINDPWD_TEL("event_telFindPwdBtn"),/** 手机找回密码 */
		BTN_FINDBACK("event_rememberBtn"),/** 记起登录密码 */
		BTN_FINDPWD_TEL_NEXT("event_telFindPwd_nextBtn"),/** 通过手机找回密码下一步 */
		BTN_REGIST_USERNAME("event_userNameReg_regBtn"),/** 帐号注册 */
		BTN_SWITCH_TEL("event_btn_switch_tel"),/** 切换手机注册登录 */
		BTN_REGIST_LOGIN_USERNAME("event_regist_login_username"),/** 注册识别到账号存在，去登录 */
		BTN_REGIST_FAST("event_regist_fast"),/** 快速注册 */
		BTN_REGIST_TEL_COMMIT("event_useTelRegBtn"),/** 手机注册提交 */
		BTN_SWITCH_USERNAME("event_switch_username"),/** 切换帐号注册/账号登录 */
		BTN_REGIST_TEL_LOGIN("event_reigst_tel_login"),/** 识别到手机为注册用户,显示立即登录按钮 */
		BTN_REGIST_FAST_COMMIT("event_oneKeyReg_regBtn"),/** 快速注册点击注册 */
		BTN_REGIST_FAST_CANCEL_LOGIN("event_reigst_fast_cancel_login"),/** 快速注册识别到账号已注册，取消登录 */
		BTN_REGIST_FAST_SUCCESS_LOGIN("event_regist_fast_success_login"),/** 快速注册成功，立即登录 */
		BTN_REALNAME_COMMIT("event_realName_completeBtn"),/** 防沉迷实名认证完成按钮 */
		BTN_REALNAME_CLOSE("event_realName_closeBtn"),/** 防沉迷实名认证关闭按钮 */
		BTN_FLOAT_CLICK("event_assistantClick"), /** 点击浮窗 */
		EVENT_LOGOUT("event_logoutBtn"), /** 登出 */
		EVENT_PAYVIEW("event_view_pay"), /** 进入充值界面 */
		BTN_PAY_MYVOUCHER("event_pay_myvoucher"), /** 充值页面点击我的优惠券按钮 */
		BTN_PAY_SELECTVOUCHER("event_pay_myvoucher_select"), /** 选择优惠券 */
		BTN_FINDACCOUNT("event_findaccount"), /** 帐号找回入口 */
		BTN_FINDACC_COMMIT("event_findaccount_commit"), /** 帐号找回提交 */
		BTN_FINDACC_BACK("event_findaccount_back"), /** 帐号找回取消 */
		BTN_FINDACC_RESEND("event_findaccount_resend"), /** 帐号找回重新发送 */
		BTN_FINDACC_RELOGIN("event_findaccount_relogin"), /** 帐号找回提示后登录 */
		BTN_REGIST_FAST_SCREEN("event_regist_fast_screen"); /** 截屏快速注册 */

		private String	value;

		private ReyunUserAct(String value)
		{
			this.value = value;
		}

		public final String getValue()
		{
			return value;
		}
	}

	/**
	 * 返回全部统计数据，delete为true时并清空。
	 */
	public Map<String, String> getAllCount(boolean delete)
	{
		synchronized(UserStatsParams.class)
		{
			// The map is read before the clear is committed, so a call with delete true still
			// returns the counts it removes.
			Map<String, ?> m = mSettings.getAll();

			if (delete)
			{
				mEditor.clear();
				mEditor.commit();
			}

			return (Map<String, String>) m;
		}
	}

}
