package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录返回，也作为本地帐号缓存的记录
 *
 */
public class LoginResult {

	@JsonProperty
	private String openid;
	@JsonProperty
	private String accesstoken;// 登录令牌
	@JsonProperty
	private String vurl;// 登录校验地址
	@JsonProperty
	private String vdata;// 登录校验参数
	@JsonProperty
	private String username;
	@JsonProperty
	private String userid;
	@JsonProperty
	private String img;// 头像
	@JsonProperty
	private String description;
	@JsonProperty
	private String isTelLogin;// "1"为手机登录
	@JsonProperty
	private String ucusername;// 用户中心帐号
	@JsonProperty
	private String ucuid;// 用户中心编号
	@JsonProperty
	private String idcard;// 身份证号
	@JsonProperty
	private int antiaddiction;// 1为需要防沉迷实名
	@JsonProperty
	private String antiaddictionisclosable;// 实名框可否关闭 "true"/"false"
	@JsonProperty
	private String timestamp;// 服务器时间，秒
	@JsonProperty
	private String kpzsgameid;
	@JsonProperty
	private String email;
	@JsonProperty
	private String tele;
	@JsonProperty
	private VipInfo vipinfo;

	// 以下为本地字段
	private boolean telLogin;// 是否手机帐号
	private int msgCount;// 未读消息数
	private String account;// 缓存的帐号
	private String password;// 缓存的密码（已加密）
	private String lastLoginPackageArr;// 登录过的包名，以&分隔

	public String getOpenid() {
		return openid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getVurl() {
		return vurl;
	}

	public String getVdata() {
		return vdata;
	}

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}

	public String getImg() {
		return img;
	}

	public String getDescription() {
		return description;
	}

	public String getIsTelLogin() {
		return isTelLogin;
	}

	public String getUcusername() {
		return ucusername;
	}

	public String getUcuid() {
		return ucuid;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public int getAntiaddiction() {
		return antiaddiction;
	}

	public void setAntiaddiction(int antiaddiction) {
		this.antiaddiction = antiaddiction;
	}

	public String getAntiaddictionisclosable() {
		return antiaddictionisclosable;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getKpzsgameid() {
		return kpzsgameid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTele() {
		return tele;
	}

	public void setTele(String tele) {
		this.tele = tele;
	}

	public VipInfo getVipinfo() {
		return vipinfo;
	}

	public boolean isTelLogin() {
		return telLogin;
	}

	public void setTelLogin(boolean telLogin) {
		this.telLogin = telLogin;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLastLoginPackageArr() {
		return lastLoginPackageArr;
	}

	public void setLastLoginPackageArr(String lastLoginPackageArr) {
		this.lastLoginPackageArr = lastLoginPackageArr;
	}

	/**
	 * VIP信息
	 */
	public static class VipInfo {

		@JsonProperty
		private int vip;// VIP等级

		public int getVip() {
			return vip;
		}
	}
}
