package com.zalrezo.pay.model;

/**
 * SDK配置参数
 *
 */
public class SDKConfigInfo {

	private int screenType;// 屏幕方向
	private boolean fullScreen;// 是否全屏
	private String gameName;// 游戏名称
	private String gameId;// 游戏编号
	private String param;// 附加参数
	private String channelKey;// 渠道
	private String appKey;
	private String secretKey;
	private String appVersion;
	private String appId;
	private boolean switchAccount;// 是否允许切换帐号

	public int getScreenType() {
		return screenType;
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isSwitchAccount() {
		return switchAccount;
	}

	public void setSwitchAccount(boolean switchAccount) {
		this.switchAccount = switchAccount;
	}
}
