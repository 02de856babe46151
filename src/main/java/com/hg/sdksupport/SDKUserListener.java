package com.hg.sdksupport;

// SDK 事件通知游戏
public interface SDKUserListener {
	public void onInitEnd();

	public void onLoginFailed(int nCode);

	public void onLoginSuccess(SDKUser userRes);

	public void OnCommonCBAction(int nCode);

	public void onLogout(int nCode);

	public void onPaySuccess(SDKPay payRes);

	public void onPayFail(int nCode);

	public void onNo3rdExiterProvide();

	public void onExit();

	public void onSdkExitCheck();

	public void ShowMyExit();

	public void ExitProcess();

	public void OpenURL(String url, boolean bLoc);
}
