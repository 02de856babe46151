package com.zalrezo.pay.model.response;

/**
 * 广告
 *
 */
public class AdvertResult {

	private String adid;// 广告编号
	private String pid;
	private String adimg;// 图片地址
	private String adname;// 名称
	private String adurl;// 链接
	private String position;// 位置
	private String adverttype;// 类型
	private String adcontent;// 内容

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setAdverttype(String adverttype) {
		this.adverttype = adverttype;
	}

	public void setAdcontent(String adcontent) {
		this.adcontent = adcontent;
	}
}
