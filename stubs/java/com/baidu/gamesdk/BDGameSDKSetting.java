/*
 * Stand-in for the vendor game SDK's init settings (com.baidu.gamesdk.BDGameSDKSetting), which
 * cannot be had here. Keeps what the game sets; BDGameSDK.init reads the app id and key.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {

	public enum Domain {
		RELEASE
	}

	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	private int appID;
	private String appKey;
	private Domain domain;
	private Orientation orientation;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
