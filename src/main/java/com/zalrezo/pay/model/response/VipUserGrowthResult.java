package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP成长体系
 *
 */
public class VipUserGrowthResult {

	@JsonProperty
	private String Url;// 成长体系页面地址

	public String getUrl() {
		return Url;
	}
}
