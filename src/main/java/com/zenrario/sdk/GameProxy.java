/*
 * Wraps an SDKAn_Base behind a lazily created GameProxy, so game code reaches login, pay, role
 * data and activity lifecycle through one object. Callers either call the methods directly or post
 * a Message through putMessage. That message is queued on a static handler, which later dispatches
 * it back into the same methods. The SDK's own IsInit flag is the shared state. applicateInit sets
 * it, while the application hooks, back, new-intent, permission and data-query calls forward
 * without reading it.
 */
package com.zenrario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.zenrario.core.MainContext;
import com.rennonix.hg.SDKAn_Base;

import org.json.JSONObject;

/**
 * Singleton that forwards lifecycle, login and pay calls to SDKAn_Base. Most calls are skipped
 * until applicateInit has run. Every exception from the SDK is caught and only logged, so callers
 * never see a failure; only the exit (TakeAction 0) hands its failure on to the caller.
 */
public class GameProxy {
	//消息定义
	public final static int 		MSG_LOGIN 		= 0;
	public final static int 		MSG_LOGOUT 		= 1;
	public final static int 		MSG_PAY     	= 2;
	public final static int 		MSG_DOCHARGE    = 3;
	public final static int 		MSG_SETEXTRA   	= 4;
	/**
	 * GameProxyHandler has no case for this code, so such a message reaches its default branch and
	 * nothing is called.
	 */
	public final static int 		MSG_SHOWCENTER  = 5;							
	/**
	 * The action code travels in SDKMsgParam.nParam, not in arg1. Code 0 is the exit path whose
	 * failure TakeAction rethrows.
	 */
	public final static int 		MSG_TAKEACTION  = 6;
	
	private final static String  	TAG 			= "SDKPROXY";
	private static GameProxy 		m_uniqueInstance= null;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that first initializes this class,
	 * and every queued message is handled on that thread.
	 */
	private static Handler			m_handler		= new GameProxyHandler();
	/**
	 * Each proxy owns its own SDK object. Its init flag, set by applicateInit, gates most methods
	 * below.
	 */
	private SDKAn_Base				m_sdk			= new SDKAn_Base();
	
	// 单件-实例化	
	public static GameProxy getInstance()
	{
		// Created on the first call; later calls return the same instance.
		if ( m_uniqueInstance==null )
		{
			m_uniqueInstance=new GameProxy();
		}
		return m_uniqueInstance;
	}
	// 消息处理
	public void putMessage(Message msg)
	{
		try {
			// sendMessage only enqueues, so the caller returns before login or pay runs. PAY,
			// SETEXTRA and TAKEACTION messages must carry an SDKMsgParam in obj.
			m_handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e(TAG,"putMessage catch exception");
		}
	}
	public void setOutBundle(Bundle outState)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.setOutBundle(outState); 
			}
		} catch (Exception e) {
			Log.e(TAG,"setOutBundle catch exception");
		}
	}
	public Bundle getOutBundle()
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				return m_sdk.getOutBundle();
			}
		} catch (Exception e) {
			Log.e(TAG, "setOutBundle catch exception");
		}
		// Falls back to an empty Bundle when the SDK is not initialized or when reading it threw.
		return new Bundle();
	}
	// sdk 框架调用
	public void applicateInit(Context activity, ISDKCallBack initCB)
	{
		try {
			if(m_sdk.IsInit() == false){
				// The flag is set before the SDK's applicateInit runs. If that call throws, the
				// proxy still counts as initialized, and a later applicateInit call will not
				// retry.
				m_sdk.SetInit(true);

				// initCB reaches the SDK only through the LocUserListener built around it.
				SDKUserListener userCB = new LocUserListener(initCB);
				m_sdk.applicateInit(activity, userCB);

			}
		} catch (Exception e) {
			Log.e(TAG,"applicateInit catch exception");
		}
	}

	/**
	 * Runs without the init check and returns false if the SDK throws.
	 */
	public boolean onLauchFirstAnimationEnd(Context con,ISDKCallBack initCB){
		boolean res = false;
		try {
			if(m_sdk != null){
				res = m_sdk.onLauchFirstAnimationEnd(con,initCB);
			}
		}catch (Exception e){

		}
		return res;
	}

	public void applicateDestroy(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.applicateDestroy(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "applicateDestroy catch exception");
		}
	}
	/**
	 * Forwarded whether or not applicateInit has run.
	 */
	public void applicateOnConfigurationChanged(Configuration newConfig)
	{
		try {
			m_sdk.applicateOnConfigurationChanged(newConfig);			 
		} catch (Exception e) {
			Log.e(TAG,"applicateDestroy catch exception");
		}
	}
	/**
	 * Like applictionAttachContext below, this skips the init check, so it reaches the SDK even
	 * before applicateInit.
	 */
	public void applicationCreate(Context app)
	{
		try {
			 m_sdk.applicationCreate(app); 
		} catch (Exception e) {
			Log.e(TAG,"applicationCreate catch exception");
		}
	}
	public void applictionAttachContext(Context base)
	{
		try {
			m_sdk.applictionAttachContext(base);
		}catch (Exception e){
			Log.e(TAG,"applictionAttachContext catch exception");
		}
	}
	public SDKUser getUser()
	{
		try {
			if(m_sdk.IsInit() == false)
			{
				// Null comes back both before init and when the SDK throws, so callers must check
				// for null.
				return null;
			}
			return m_sdk.getUser(); 
		} catch (Exception e) {
			Log.e(TAG,"getUser catch exception");
		}
		return null;
	}
	
	public void onCreate(Context activity )
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onCreate(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onCreate catch exception");
		}
	}
	public void onStop(Context activity )
	{    
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onStop(activity); 
			}
		} catch (Exception e) {
			Log.e(TAG, "onStop catch exception");
		}
	}
	
	public void onSaveInstanceState(Context activity, Bundle data)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onSaveInstanceState(activity, data);  
			}
		} catch (Exception e) {
			Log.e(TAG, "onSaveInstanceState catch exception"); 
			e.printStackTrace();
		}
	}
	public void onDestroy(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onDestroy(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onDestroy catch exception");
		}
	}
	/**
	 * Only action 0 escapes. For example, TakeAction(ctx, 0) with a throwing SDK logs and then
	 * rethrows, while TakeAction(ctx, 5) with the same failure is only logged.
	 */
	public void TakeAction(Context activity,int nAction)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.TakeAction(activity, nAction);
			}
		} catch (Exception e) {
			Log.e(TAG, "TakeAction catch exception");
			// 退出出错交给调用方（返回键改弹自己的退出框）
			if(nAction == 0)
				throw e;
		}
	}
	/**
	 * Unlike TakeAction, this skips the init check and never rethrows, not even for action 0.
	 */
	public void TakeActionDirect(Context activity,int nAction)
	{
		try {
			if(m_sdk != null)
			{
				m_sdk.TakeAction(activity, nAction);
			}
		} catch (Exception e) {
			Log.e(TAG, "TakeActionDirect catch exception");
		}
	}
	public int GetSDKData(int nType)
	{
		// Returns 0 when the SDK throws, which a caller cannot tell apart from a real 0 result.
		int res = 0;
		try {
			res = m_sdk.GetData(nType);
		} catch (Exception e) {
			Log.e(TAG, "GetSDKData catch exception");
		}
		return res;
	}	
	public void onPause(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onPause(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onPause catch exception");
		}
	}
	public void onStart(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onStart(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onStart catch exception");
		}
	}
	public void onActivityResult( Context activity,int requestCode, int resultCode, Intent data)
	{
		try {
			if(m_sdk.IsInit() == 	true)
			{
				m_sdk.onActivityResult(activity, requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Log.e(TAG, "onActivityResult catch exception");
		}
	}
	public void onNewIntent(Context activity,  Intent intent)
	{
		try {
			if(m_sdk != null)
			{
				m_sdk.onNewIntent(activity,intent);
			}
		} catch (Exception e) {
			Log.e(TAG, "onNewIntent catch exception");
		}
	}
	public void onBackPressed(Context activity)
	{
		try {
			if(m_sdk != null)
			{
				m_sdk.onBackPressed(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onBackPressed catch exception");
		}
	}
	public void onRequestPermissionsResult(Context activity,int requestCode, String[] permissions, int[] grantResults)
	{
		try {
			if(m_sdk != null)
			{
				m_sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);  
			}
		} catch (Exception e) {
			Log.e(TAG, "onRequestPermissionsResult catch exception");
		}
	}
	public void onRestart(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onRestart(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onRestart catch exception");
		}
	}
	public void onResume(Context activity)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.onResume(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onResume catch exception");
		}
	}
	/**
	 * When posted as MSG_LOGIN, nOpenLoginWnd comes from msg.arg1 and Param is fixed to "login".
	 */
	public void login(Context activity, int nOpenLoginWnd, String Param)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.login(activity, nOpenLoginWnd, Param);
			}
		} catch (Exception e) {
			Log.e(TAG, "login catch exception");
		}
	}
	public void logout(Context activity, String Param)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.logout(activity, Param);
			}
		} catch (Exception e) {
			Log.e(TAG, "logout catch exception");
		}
	}
	public void doCharge()
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.doCharge();
			}
		} catch (Exception e) {
			Log.e(TAG, "doCharge catch exception");
		}
	}
	/**
	 * The arguments pass through unchanged. On the MSG_PAY path they come from strParam1,
	 * strParam2 and nParam of the queued SDKMsgParam.
	 */
	public void pay(String goods,String order,int nRMB_Fen)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				m_sdk.pay(goods, order, nRMB_Fen); 
			}
		} catch (Exception e) {
			Log.e(TAG, "pay catch exception");
		}
	}
	/**
	 * Four keys carry a JSON string that is split into separate SDK keys. Any other key is
	 * forwarded as it is.
	 */
	public void setExtraData(String key,String val)
	{
		try {
			if(m_sdk.IsInit() == true)
			{
				// Each role field is sent under its own key, and the marker pair ("roleInfo",
				// "loginEnd") is sent after all of them. optString yields an empty string for an
				// absent field, so every key is still sent.
				if(key.equals("roleInfo"))
				{
					try {
						// Invalid JSON makes this constructor throw before any field is sent. The
						// exception is printed, and nothing for this key reaches the SDK.
						JSONObject resObj = new JSONObject(val);

						m_sdk.setExtraData("roleId",resObj.optString("roleId"));
						m_sdk.setExtraData("roleLevel",resObj.optString("roleLevel"));
						m_sdk.setExtraData("zoneId",resObj.optString("zoneId"));
						m_sdk.setExtraData("zoneName",resObj.optString("zoneName"));
						m_sdk.setExtraData("balance",resObj.optString("balance"));
						m_sdk.setExtraData("vip",resObj.optString("vip"));
						m_sdk.setExtraData("partyName",resObj.optString("partyName"));
						m_sdk.setExtraData("roleName",resObj.optString("roleName"));
						m_sdk.setExtraData("partyName",resObj.optString("partyName"));
						m_sdk.setExtraData("CTime",resObj.optString("CTime"));
						m_sdk.setExtraData("skduid",resObj.optString("skduid"));
						m_sdk.setExtraData("levChgTime",resObj.optString("levChgTime"));
						m_sdk.setExtraData("roleInfo", "loginEnd");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(key.equals("crtRoleInfo")){
					try {
						JSONObject resObj = new JSONObject(val);

						m_sdk.setExtraData("roleId",resObj.optString("roleId"));
						m_sdk.setExtraData("roleLevel",resObj.optString("roleLevel"));
						m_sdk.setExtraData("zoneId",resObj.optString("zoneId"));
						m_sdk.setExtraData("zoneName",resObj.optString("zoneName"));
						m_sdk.setExtraData("balance",resObj.optString("balance"));
						m_sdk.setExtraData("vip",resObj.optString("vip"));
						m_sdk.setExtraData("partyName",resObj.optString("partyName"));
						m_sdk.setExtraData("roleName",resObj.optString("roleName"));
						m_sdk.setExtraData("partyName",resObj.optString("partyName"));
						m_sdk.setExtraData("CTime",resObj.optString("CTime"));
						m_sdk.setExtraData("skduid",resObj.optString("skduid"));
						m_sdk.setExtraData("levChgTime",resObj.optString("levChgTime"));
						m_sdk.setExtraData("crtRoleInfo", "createRole");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(key.equals("chg_level")){
					try {
						JSONObject resObj = new JSONObject(val);

						m_sdk.setExtraData("roleLevel",resObj.optString("newLevel"));
						m_sdk.setExtraData("levChgTime",resObj.optString("chgTime"));
						m_sdk.setExtraData("chg_level", "chg_level");
					}catch (Exception e){
						e.printStackTrace();
					}
				}else if(key.equals("chg_vip")){
					try {
						JSONObject resObj = new JSONObject(val);
						m_sdk.setExtraData("vip",resObj.optString("newVip"));
						m_sdk.setExtraData("chg_vip", "chg_vip");
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					// A null key would already have thrown at the first equals call. The outer
					// catch logs that case.
					m_sdk.setExtraData(key, val); 
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "setExtraData catch exception");
		}	
	}
	public SDKPay getSDKPay()
	{
		try {
			if(m_sdk.IsInit() == false)
			{
				return null;
			}
			return m_sdk.getSDKPay(); 
		} catch (Exception e) {
			Log.e(TAG, "getSDKPay catch exception");
		}
		return null;
	}
	/**
	 * Has no try block, so an exception from the SDK reaches the caller. It also skips the init
	 * check.
	 */
	public boolean IsLaunchActivityFst(){
		return (m_sdk == null) ? true : m_sdk.IsLaunchActivityFst() ;
	}
	//非阻塞handle
	private static class GameProxyHandler extends Handler
	{
		 @Override
         public void handleMessage(Message msg)
         {
			 // LOGIN reads arg1, and LOGOUT and DOCHARGE need no payload. PAY, SETEXTRA and
			 // TAKEACTION cast obj to SDKMsgParam. Calls use MainContext.Instance as their
			 // context.
			 switch (msg.what) {
				case MSG_LOGIN:
					GameProxy.getInstance().login(MainContext.Instance, msg.arg1, "login");
					break;
				case MSG_LOGOUT:
					GameProxy.getInstance().logout(MainContext.Instance, "logout");
					break;
				case MSG_PAY:
					SDKMsgParam param = (SDKMsgParam)msg.obj;
					GameProxy.getInstance().pay(param.strParam1, param.strParam2, param.nParam);
					break;	
				case MSG_SETEXTRA:
					param = (SDKMsgParam)msg.obj;
					GameProxy.getInstance().setExtraData(param.strParam1, param.strParam2);
					break;
				case MSG_TAKEACTION:
					param = (SDKMsgParam)msg.obj;
					// An exit failure that TakeAction rethrows propagates out of handleMessage on
					// the looper thread.
					GameProxy.getInstance().TakeAction(MainContext.Instance, param.nParam);
					break;
				case MSG_DOCHARGE:
					GameProxy.getInstance().doCharge();
					break;	
				default:
					break;
			}
			// The base Handler.handleMessage does nothing. This line runs only if the dispatch
			// above did not throw.
			super.handleMessage(msg);
		}
	}
}
