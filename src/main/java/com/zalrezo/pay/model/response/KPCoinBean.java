package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 平台币记录
 *
 */
public class KPCoinBean {

	@JsonProperty
	private String Time;// 时间
	@JsonProperty
	private String Amount;// 数额
	@JsonProperty
	private String Remark;// 备注

	public String getTime() {
		return Time;
	}

	public String getAmount() {
		return Amount;
	}

	public String getRemark() {
		return Remark;
	}
}
