package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 专属客服项
 *
 */
public class PSList {

	@JsonProperty
	private String ESQID;// 客服编号
	@JsonProperty
	private String ESQName;// 客服名称

	public String getESQID() {
		return ESQID;
	}

	public String getESQName() {
		return ESQName;
	}
}
