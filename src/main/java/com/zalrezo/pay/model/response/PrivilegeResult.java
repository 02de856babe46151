package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP特权项
 *
 */
public class PrivilegeResult {

	@JsonProperty
	private String ID;// 特权编号
	@JsonProperty
	private String PName;// 特权名称
	@JsonProperty
	private String PExplain;// 特权说明

	public String getID() {
		return ID;
	}

	public String getPName() {
		return PName;
	}

	public String getPExplain() {
		return PExplain;
	}
}
