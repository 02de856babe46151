package com.zalrezo.pay.model;

/**
 * 登录成功后返回给游戏的用户信息
 *
 */
public class UserInfo {

	private String appid;
	private String channelKey;
	private String devicetype;
	private String imei;
	private String openid;
	private int r;// 签名key的序号
	private String tag;
	private String tagid;
	private String token;
	private String version;
	private String verifyurl;// 登录校验地址
	private String sign;
	private String username;
	private String userid;
	private String iconurl;
	private String description;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setR(int r) {
		this.r = r;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVerifyurl() {
		return verifyurl;
	}

	public void setVerifyurl(String verifyurl) {
		this.verifyurl = verifyurl;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
