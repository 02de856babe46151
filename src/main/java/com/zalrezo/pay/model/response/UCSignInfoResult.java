package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 签到返回
 *
 */
public class UCSignInfoResult {

	@JsonProperty
	private int SignStatus;// 1签到成功 2今天已签过

	public int getSignStatus() {
		return SignStatus;
	}
}
