package com.hg.sdksupport;

// SDK 初始化等流程完成后的回调
public interface ISDKCallBack {
	public void callback();
}
