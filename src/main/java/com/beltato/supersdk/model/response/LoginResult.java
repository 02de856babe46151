package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 登录校验接口返回数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResult {
    private String openid;
    private String accesstoken;
    private String deepattach;
    private String username;
    private String userid;
    private String img;
    private String description;
    private String vurl;
    private String vdata;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getDeepattach() {
        return deepattach;
    }

    public void setDeepattach(String deepattach) {
        this.deepattach = deepattach;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getVdata() {
        return vdata;
    }

    public void setVdata(String vdata) {
        this.vdata = vdata;
    }
}
