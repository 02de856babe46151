package com.beltato.supersdk.model;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String appid;
    private String channelKey;
    private String devicetype;
    private String imei;
    private String openid;
    private int r;
    private String tag;
    private String tagid;
    private String token;
    private String version;
    private String deepattatch;
    private String sign;
    private String username;
    private String userid;
    private String iconurl;
    private String description;
    private String verifyurl;
    private boolean showUserIDLog;

    public UserInfo() {
    }

    /**
     * @param userid   用户id，同时作为openid
     * @param username 用户名
     * @param session  登录session，作为token
     */
    public UserInfo(String userid, String username, String session) {
        this.userid = userid;
        this.openid = userid;
        this.username = username;
        this.token = session;
    }

    /**
     * 旧版用户id：优先userid，没有时用openid
     */
    public static String getDeprecatedUserID(UserInfo userInfo) {
        if (userInfo.getUserid() != null && userInfo.getUserid().length() > 0) {
            return userInfo.getUserid();
        }
        return userInfo.getOpenid();
    }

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

    public String getDeepattatch() {
        return deepattatch;
    }

    public void setDeepattatch(String deepattatch) {
        this.deepattatch = deepattatch;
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

    public String getUserid() {
        return userid;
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

    public String getVerifyurl() {
        return verifyurl;
    }

    public void setVerifyurl(String verifyurl) {
        this.verifyurl = verifyurl;
    }

    public void setShowUserIDLog(boolean showUserIDLog) {
        this.showUserIDLog = showUserIDLog;
    }
}
