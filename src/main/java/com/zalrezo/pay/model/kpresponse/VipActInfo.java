package com.zalrezo.pay.model.kpresponse;

/**
 * VIP活动（由Gson解析，字段名即服务端字段名）
 *
 */
public class VipActInfo {

	private String Img;// 活动图片
	private String Url;// 活动页面地址

	public String getImg() {
		return Img;
	}

	public String getUrl() {
		return Url;
	}
}
