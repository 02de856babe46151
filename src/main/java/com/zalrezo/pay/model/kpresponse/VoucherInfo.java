package com.zalrezo.pay.model.kpresponse;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券项
 *
 */
public class VoucherInfo {

	@JsonProperty
	private String VoucherName;// 代金券名称
	@JsonProperty
	private String JumpInfo;// 跳转福利宝的参数

	public String getVoucherName() {
		return VoucherName;
	}

	public String getJumpInfo() {
		return JumpInfo;
	}
}
