package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券分页信息
 *
 */
public class VouchersPageResult {

	@JsonProperty
	private int dataCount;// 总条数
	@JsonProperty
	private String isLastPage;// "1"为最后一页

	public int getDataCount() {
		return dataCount;
	}

	public String getIsLastPage() {
		return isLastPage;
	}
}
