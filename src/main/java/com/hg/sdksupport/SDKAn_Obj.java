/*
 * Supplies default hooks for application and activity events, each doing nothing or returning a
 * fixed value, plus an init flag and a Bundle that callers can replace or read; subclasses
 * override only the hooks they need.
 */
package com.hg.sdksupport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKAn_Obj {
	protected boolean mInit = false;
	/**
	 * Starts as an empty Bundle, but setOutBundle stores the caller's reference, so getOutBundle
	 * returns that same object rather than a copy.
	 */
	protected Bundle m_Bundle = new Bundle();

	public void SetInit(boolean bInit) {
		this.mInit = bInit;
	}

	public boolean IsInit() {
		return mInit;
	}

	public void onSaveInstanceState(Context con, Bundle outState) {

	}

	public void setOutBundle(Bundle outData) {
		this.m_Bundle = outData;
	}

	public Bundle getOutBundle() {
		return this.m_Bundle;
	}

	public void applicationCreate(Context con) {

	}

	public void applictionAttachContext(Context con) {

	}

	public void onRequestPermissionsResult(Context con, int requestCode, String permissions[], int[] grantResults) {

	}
	public void applicateOnConfigurationChanged(Configuration newConfig){

	}
	public int GetData(int eType) {
		return 0;
	}

	public boolean onLauchFirstAnimationEnd(Context con, ISDKCallBack initCB) {
		return false;
	}

	public void onNewIntent(Context con,Intent intent){

	}
	public void onBackPressed(Context con){

	}

	public boolean IsLaunchActivityFst(){
		return true;
	}

}
