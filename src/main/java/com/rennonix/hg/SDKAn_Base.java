/*
 * Adapts the game's generic SDK hooks onto KPSuperSDK: lifecycle calls are forwarded, login waits
 * for a one-time authorization, and login, logout, payment and exit results go back through
 * SDKUserListener. applicateInit must run first with an Activity, because it stores the context,
 * listener and SDKUser that later calls cast and dereference. A login asked for before
 * authorization finishes sets needAutoLogin, and the auth success callback then replays it.
 * setExtraData fills both the SDKUser and the shared UpLoadData record, and some keys upload that
 * record with a report type.
 */
package com.rennonix.hg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zalrezo.pay.constants.PayConstants;
import com.hg.sdksupport.SDKAn_Obj;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;

public class SDKAn_Base extends SDKAn_Obj
{
	public static String LogTag = "BeltatoSDK===";
	public Context m_mainContext = null;
	public SDKUser m_user = null;
	public SDKPay m_pay = null;

	public SDKUserListener m_userListener = null;
	public UpLoadData uploadData = new UpLoadData();
	/**
	 * Set only by the auth callbacks; login and login2 check it to decide whether to call the SDK
	 * login now or defer it.
	 */
	private boolean isAuth = false;
	/**
	 * Starts true, so a login before applicateInit only sets needAutoLogin and starts no
	 * authorization; the Auth started by applicateInit later replays that login.
	 */
	private boolean isAuthing = true;
	private boolean needAutoLogin = false; // 需要执行自动登录功能


	public void setMainContext(Context cont)
	{
		this.m_mainContext = cont;
	}

	public void setUserListener(SDKUserListener userCB)
	{
		this.m_userListener = userCB;
	}

	public SDKUser getUser()
	{
		return m_user;
	}

	public SDKPay getSDKPay()
	{
		return m_pay;
	}

	/**
	 * The cast throws ClassCastException if cont is not an Activity; m_user is created here, and
	 * setExtraData and pay dereference it.
	 */
	public void applicateInit(Context cont, final SDKUserListener userCB)
	{
		m_mainContext = (Activity) cont;
		m_userListener = userCB;
		m_user = new SDKUser();

		Auth();
	}

	private void Auth()
	{
		// Marks authorization as running so that login calls made meanwhile wait for it instead of
		// starting a second Auth.
		isAuthing = true; // 正在授权


		KPSuperSDK.auth((Activity) m_mainContext, null, new KPAuthCallBack() {
			@Override
			public void onAuthSuccess() {
				Log.v(LogTag,"授权成功");
				Log.v(LogTag, "cp授权成功");
				isAuth = true;
				isAuthing = false;

				showVersion(); // 显示sdk 版本号\appkey\ appId
				// The logout callback is registered only after authorization succeeds, so SDK
				// logouts reach the listener only from then on.
				KPSuperSDK.registerLogoutCallBack(kpLogoutCallBack);

				// Replays a login deferred while authorizing; passing 1 makes login open the SDK
				// login even if a user is already logged in.
				if( needAutoLogin )
				{
					Log.v(LogTag, "cp调用auth-needAutoLogin");
					login(m_mainContext,1, "");
				}
			}

            @Override
            public void onAuthFailed() {
				// Clearing both flags lets the next login call start Auth again.
				isAuth = false;
				isAuthing = false; // 停止授权
            }
        });
	}

	/**
	 * Unlike login, this skips the isLogin check and always opens the SDK login once authorized.
	 */
	public void login2(Context cont, int nOpenLoginWnd, String Param)
	{
		Log.v(LogTag, "cp调用login-login2");

		if( !isAuth )
		{
			needAutoLogin = true;
			if( !isAuthing ) // 不在授权，才开始授权
			{
				this.Auth();
			}
		}
		else
		{
			needAutoLogin = false;

			KPSuperSDK.login((Activity) m_mainContext, kpLoginCallBack, "");
		}
	}

	/**
	 * Both branches report code 3 to the listener; when the SDK has not started a login itself,
	 * login2 reopens the login flow.
	 */
	private KPLogoutCallBack kpLogoutCallBack = new KPLogoutCallBack() {
		@Override
		public void onLogout(boolean hasCallLogin) {
			if (!hasCallLogin) {
				m_userListener.onLogout(3);
				login2(m_mainContext, 1, "");
			} else {
				m_userListener.onLogout(3);

			}
		}
	};

	/**
	 * Failure and cancel are only logged, so the listener hears of a login only when it succeeds.
	 */
	private KPLoginCallBack kpLoginCallBack = new KPLoginCallBack() {
		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			Log.v(LogTag, "登录验证URL为+：" + userInfo.getVerifyurl());
			// The age value returned here is only logged and does not affect the login result.
			KPSuperSDK.getAddictionInfo(m_mainContext, new KPGetAddictInfoListener() {

                @Override
                public void onGetAddictInfo(int i) {
					Log.v(LogTag, "当前登录的用户年龄:" + i);
                }
            });

			// The openid fills both the account id and the SDK account id, the token becomes the
			// session, and the verify URL goes into ext for the listener.
			SDKUser pUserData = getUser();
			pUserData.setChannel_id(KPSuperSDK.getDeepChannel());
			pUserData.setId_account(userInfo.getOpenid());
			pUserData.setSession(userInfo.getToken());
			pUserData.setSDKAccountID(userInfo.getOpenid());

			pUserData.setNiken_name(userInfo.getUsername());
			pUserData.setExt(userInfo.getVerifyurl());

			m_userListener.onLoginSuccess(pUserData);
		}

        @Override
        public void onLoginFailed() {

			Log.v(LogTag, "登录失败！");
        }

        @Override
        public void onLoginCanceled() {

			Log.v(LogTag, "登录已取消！");
        }
    };

	@Override
	public void applictionAttachContext(Context con)
	{
		KPSuperSDK.onProxyAttachBaseContext(con);
	}

	@Override
	public void applicateOnConfigurationChanged(Configuration newConfig)
	{
		KPSuperSDK.onProxyConfigurationChanged(newConfig);
		KPSuperSDK.onConfigurationChanged(newConfig);
	}

	@Override
	public void applicationCreate(Context con)
	{
		KPSuperSDK.onProxyCreate();
	}

	public void applicateDestroy(Context cont)
	{
	}

	/**
	 * m_userListener must already be set, or onInitEnd throws NullPointerException.
	 */
	public void onCreate(Context cont)
	{
		KPSuperSDK.onCreate((Activity) cont);
		// sdk回调
		m_userListener.onInitEnd();
	}

	@Override
	public void onRequestPermissionsResult(Context cont, int requestCode, String[] permissions, int[] grantResults) {
		KPSuperSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onStop(Context cont)
	{
		KPSuperSDK.onStop((Activity) cont);
	}

	public void onDestroy(Context cont)
	{
		KPSuperSDK.onDestroy((Activity) cont);
	}

	/**
	 * Only action 0 is handled; ExitProcess runs only when the SDK reports exitSuccess, so a
	 * dismissed exit dialog leaves the game running.
	 */
	public void TakeAction(Context cont, int nAction)
	{
		switch( nAction )
		{
		case 0:	// 退出游戏
			// 调用SDK 的退出游戏接口
			KPSuperSDK.exitGame((Activity) m_mainContext, new KPExitCallBack() {
				@Override
				public void exitSuccess() {
					m_userListener.ExitProcess();
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	public void onNewIntent(Context cont, Intent intent)
	{
		KPSuperSDK.onNewIntent(intent);
	}

	/**
	 * Same forwarding as onResume.
	 */
	public void onResum(Context cont)
	{
		KPSuperSDK.onResume((Activity) cont);
	}

	private void showVersion() {
		Log.v(LogTag,"SDK版本:  " + PayConstants.JAR_VERSION + "\n"
						+ "appkey:  " + KPSuperSDK.getKPAppKey() + "\n"
						+ "应用版本号:  " + KPSuperSDK.getKPAppVersion() + "\n"
						+ "appId:  " + KPSuperSDK.getKPAppId() + "\n"
						+ "渠道:  " + KPSuperSDK.getNextChannel());
	}

	public void onPause(Context cont)
	{
		KPSuperSDK.onPause((Activity) cont);
	}

	public void onStart(Context cont)
	{
		KPSuperSDK.onStart((Activity) cont);
	}

	public void onActivityResult(Context cont, int requestCode, int resultCode, Intent data)
	{
		KPSuperSDK.onActivityResult(requestCode, resultCode, data);
	}

	public void onRestart(Context cont)
	{
		KPSuperSDK.onRestart((Activity) cont);
	}

	public void onResume(Context cont)
	{
		KPSuperSDK.onResume((Activity) cont);
	}

	public void exit(Context cont)
	{
	}

	/**
	 * If not yet authorized, the request is deferred through needAutoLogin, and Auth is restarted
	 * only when no authorization is running.
	 */
	public void login(Context cont, int nOpenLoginWnd, String Param)
	{
		Log.v(LogTag, "cp调用login-login");

		if( !isAuth )
		{
			needAutoLogin = true;
			if( !isAuthing ) // 不在授权，才开始授权
			{
				this.Auth();
			}
		}
		else
		{
			needAutoLogin = false;

			Log.v(LogTag, "cp调用login-isLogin");
			// If a user is already logged in, nothing happens unless the game asks to reopen login (1).
			if( !KPSuperSDK.isLogin() || nOpenLoginWnd == 1 )
			{
				KPSuperSDK.login((Activity) m_mainContext, kpLoginCallBack, "");
			}
		}
	}

	/**
	 * The listener learns of the result through kpLogoutCallBack, not from this method.
	 */
	public void logout(Context cont, String Param)
	{
		Log.v(LogTag, "cp调用logout-isLogin");
		if( KPSuperSDK.isLogin() )
		{
			KPSuperSDK.logoutAccount();
		}
	}

    public void doCharge()
	{
    }

	public void ShowCenter(Context cont)
	{
	}

	/**
	 * Each call replaces m_pay; the order id is stored both as the recharge id and as extra.
	 */
	public void pay(String good, String order_id, int nRMB_Fen)
	{
		m_pay = new SDKPay();
		m_pay.setStatus(0);
		m_pay.setGood(good);
		m_pay.setRecharge_id(order_id);
		m_pay.setExtra(order_id);
		m_pay.setMoney(nRMB_Fen);

		// Dividing by 100.0 keeps the fraction: 648 fen becomes 6.48, whereas integer division
		// would give 6.
		double price = nRMB_Fen / 100.0;
		PayParams mPay = new PayParams();
		mPay.setAmount(price);
		mPay.setGamename(KPSuperSDK.getGameName());
		// Zone, role name and goods description come from earlier setExtraData calls; unset ones
		// are passed as whatever SDKUser holds.
		mPay.setGameserver(m_user.getZoneId()); // 游戏
		mPay.setRolename(m_user.getRoleName());
		mPay.setOrderid(order_id);
		mPay.setGoodsId(good);
		mPay.setGoodsCount(1);
		mPay.setCurrencyname("钻石");
		mPay.setProportion(10.0);

		String goodsDesc = m_user.getGoodDesc();
		mPay.setCustomPrice(true);
		mPay.setCustomText(goodsDesc);
		// The callback captures this order's record, so a later pay replacing m_pay does not
		// change what onPaySuccess receives.
		final SDKPay payData = m_pay;

				KPSuperSDK.pay((Activity) m_mainContext, mPay, "", new KPPayCallBack() {
					@Override
					public void onPaySuccess() {
						Log.v(LogTag, "支付成功");
						m_userListener.onPaySuccess(payData);
					}

					@Override
					public void onPayFailed() {
						// Failure and cancel are only logged; the listener is not told.
						Log.v(LogTag, "支付失败");
					}

					@Override
					public void onPayCancel() {

						Log.v(LogTag, "支付失败");
					}
				});
	}

	/**
	 * key.equals throws NullPointerException on a null key; role keys update both m_user and
	 * uploadData, and later upload keys send the accumulated uploadData.
	 */
	public void setExtraData( String key, String data )
	{
		if( key.equals("roleId") )
		{
			m_user.setRoleId(data);
			uploadData.setRoleId(data);
		}
		else if( key.equals("roleLevel") )
		{
			m_user.setRoleLevel(data);
			// parseInt throws NumberFormatException on non-numeric input: "12" works, "" or "Lv12"
			// does not, and m_user has already been updated by then.
			uploadData.setRoleLevel(Integer.parseInt(data));
		}
		else if( key.equals("zoneId") )
		{
			m_user.setZoneId(data);
			uploadData.setServerID(data);
		}
		else if( key.equals("zoneName") )
		{
			m_user.setZoneName(data);
			uploadData.setServerName(data);
		}
		else if( key.equals("balance") )
		{
			m_user.setBalance(data);
			uploadData.setGameRoleBalance(data);
		}
		else if( key.equals("vip") )
		{
			m_user.setVip(data);
			uploadData.setVipLevel(data);
		}
		else if( key.equals("partyName") )
		{
			m_user.setPartyName(data);
			uploadData.setPartyName(data);
		}
		else if( key.equals("roleName") )
		{
			m_user.setRoleName(data);
			uploadData.setRoleName(data);
		}
		else if( key.equals("CTime") )
		{
			m_user.SetCreateTime(data);
			uploadData.setRoleCTime(data);
		}
		else if( key.equals("roleInfo") )
		{
			// The data argument is ignored for the upload keys; only fields set earlier are sent,
			// with the report type fixed per key.
			KPSuperSDK.upLoadUserGameData(m_mainContext, uploadData, 6);
		}
		else if ( key.equals("crtRoleInfo") ) {
			KPSuperSDK.upLoadUserGameData(m_mainContext, uploadData, 1);
		}
		else if ( key.equals("levChgTime") ) {
			m_user.setLevChgTime(data);
			uploadData.setRoleLevelMTime(data);
		}
		else if( key.equals("chg_level") )
		{
			KPSuperSDK.upLoadUserGameData(m_mainContext, uploadData, 2);
		}
		else if( key.equals("chg_vip") )
		{
			KPSuperSDK.upLoadUserGameData(m_mainContext, uploadData, 5);
		}
		else if( key.equals("orderurl") )
		{
			// 不处理
		}
		else if( key.equals("SDKAccountID") )
		{
			m_user.setSDKAccountID(data);
		}
		else if( key.equals("GoodsDesc") )
		{
			m_user.setGoodDesc(data);
		}
		else
		{
			// Unrecognized keys are only logged and change no state.
			Log.v("setExtraData", key+":"+data);
		}
	}
}
