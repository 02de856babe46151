package com.zalrezo.pay.model.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 平台币记录列表
 *
 */
public class KPCoinRecordBean {

	@JsonProperty
	private List<KPCoinBean> List;// 记录列表

	public List<KPCoinBean> getList() {
		return List;
	}
}
