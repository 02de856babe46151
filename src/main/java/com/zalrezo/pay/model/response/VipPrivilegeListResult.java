package com.zalrezo.pay.model.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP特权列表
 *
 */
public class VipPrivilegeListResult {

	@JsonProperty
	private List<PrivilegeResult> PrivilegeList;

	public List<PrivilegeResult> getPrivilegeList() {
		return PrivilegeList;
	}
}
