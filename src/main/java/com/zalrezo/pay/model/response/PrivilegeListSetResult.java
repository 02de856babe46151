package com.zalrezo.pay.model.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP特权设置列表
 *
 */
public class PrivilegeListSetResult {

	@JsonProperty
	private List<PrivilegeResult> PrivilegeList;

	public List<PrivilegeResult> getPrivilegeList() {
		return PrivilegeList;
	}
}
