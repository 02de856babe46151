package com.zalrezo.pay.model.response;

import java.util.List;

/**
 * 福利宝安装包信息
 *
 */
public class APKResultInfo {

	private String md5;// 安装包MD5
	private String url;// 下载地址
	private String packname;// 包名
	private String activity;// 启动的Activity
	private String appname;// 应用名称
	private String appicon;// 图标地址
	private String tilte;// 标题
	private List<String> desc;// 介绍，每项一行

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppicon() {
		return appicon;
	}

	public void setAppicon(String appicon) {
		this.appicon = appicon;
	}

	public String getTilte() {
		return tilte;
	}

	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	public List<String> getDesc() {
		return desc;
	}

	public void setDesc(List<String> desc) {
		this.desc = desc;
	}
}
