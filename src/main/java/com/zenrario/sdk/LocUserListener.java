/*
 * Receives user, pay and exit events through the SDKUserListener interface and passes them on.
 * Results go to native code through NativeFuncHelper, exit and URL requests go to
 * MainContext.Instance, and init completion goes to the ISDKCallBack given at construction. Logout
 * and game exit share logout_callback and are told apart by its argument.
 */
package com.zenrario.sdk;

import android.util.Log;

import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKType;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.zenrario.core.MainCommon;
import com.zenrario.core.MainContext;
import com.zenrario.core.NativeFuncHelper;

public class LocUserListener implements SDKUserListener
{
	private ISDKCallBack mInitEndCB = null;
	public LocUserListener(ISDKCallBack initEndCB){
		// May be null; onInitEnd then does nothing.
		mInitEndCB = initEndCB;
	}
	/**
	 * Wraps a code so the common-action callback can be run later by anything that runs a
	 * Runnable.
	 */
	public class CommCBRunnable implements Runnable { 
		  
        private int m_nCode;
		
        public CommCBRunnable(int nCode) {  
            super();  
            m_nCode = nCode;
        }  
	
			@Override
	     	public void run() {
	     		NativeFuncHelper.OnCommCBAction_call_back(m_nCode);
	     	}
	 } 
	
	@Override
	public void onInitEnd() {
		if(mInitEndCB != null)
			mInitEndCB.callback();
	}

	@Override
	public void onLoginFailed(int nCode) {
		
	}

	@Override
	public void onLoginSuccess(SDKUser userRes) {
		// The ip and machineid extras are stored only for the Sina SDK type. They are set before
		// login_callback so they already exist when login is reported.
		if(MainCommon.getSDKType() == SDKType.XSDKTYPE_SINA){
			NativeFuncHelper.extra_dataset("ip", userRes.getIp());
            NativeFuncHelper.extra_dataset("machineid", userRes.getMachineid());
		}
		NativeFuncHelper.login_callback(userRes.getChannel_id(), userRes.getExt(), userRes.getSession(),userRes.getSDKAccountID());
	}
	
	@Override
	public void OnCommonCBAction(int nCode) 
	{
		NativeFuncHelper.OnCommCBAction_call_back(nCode);
	}

	@Override
	public void onLogout(int nCode) 
	{
		
	      // 0 marks a logout, while onExit sends 1 for a game exit; nCode is not passed on.
	      NativeFuncHelper.logout_callback(0);
	}

	@Override
	public void onPaySuccess(SDKPay payRes) 
	{
		Log.i("pay","on pay suc "+ payRes.getGood() + " " + payRes.getMoney());
		// Passes status, recharge id, good, extra and money to native code in that order.
		NativeFuncHelper.pay_callback(  payRes.getStatus(),  payRes.getRecharge_id(),  payRes.getGood(),  payRes.getExtra(), payRes.getMoney());
	}

	@Override
	public void onPayFail(int nCode) 
	{
		// The failure code is not passed on; native code only learns that pay failed.
		NativeFuncHelper.pay_failed_callback();
		
	}

	@Override
	public void onNo3rdExiterProvide() 
	{

	}

	@Override
	public void onExit() {
			//游戏退出
		NativeFuncHelper.logout_callback(1);
	}

	@Override
	public void onSdkExitCheck() {
	}

	@Override
	public void ShowMyExit() {
				
				MainContext.Instance.ShowMyExit();
				
	}

	@Override
	public void ExitProcess() {
				MainContext.Instance.ExitProcess();
				
	}

	@Override
	public void OpenURL(String url,boolean bLoc)
	{
		MainContext.Instance.OpenURL(url, bLoc);
	}

}
