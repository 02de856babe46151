package com.hg.sdksupport;

// 登录用户与角色信息
public class SDKUser {
	private String channel_id;
	private String id_account;
	private String session;
	private String SDKAccountID;
	private String niken_name;
	private String ext;
	private String ip;
	private String machineid;
	private String roleId;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private String balance;
	private String vip;
	private String partyName;
	private String roleName;
	private String createTime;
	private String levChgTime;
	private String goodDesc;

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setId_account(String id_account) {
		this.id_account = id_account;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSDKAccountID() {
		return SDKAccountID;
	}

	public void setSDKAccountID(String SDKAccountID) {
		this.SDKAccountID = SDKAccountID;
	}

	public void setNiken_name(String niken_name) {
		this.niken_name = niken_name;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getIp() {
		return ip;
	}

	public String getMachineid() {
		return machineid;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void SetCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLevChgTime(String levChgTime) {
		this.levChgTime = levChgTime;
	}

	public String getGoodDesc() {
		return goodDesc;
	}

	public void setGoodDesc(String goodDesc) {
		this.goodDesc = goodDesc;
	}
}
