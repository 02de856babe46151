package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP特权类型
 *
 */
public class VipPrivilegeTypeResult {

	@JsonProperty
	private ArrayList<VipPTypeListResult> PTypeList;// 特权类型列表
	@JsonProperty
	private String GrowthImgPath;// 成长体系图片

	public ArrayList<VipPTypeListResult> getPTypeList() {
		return PTypeList;
	}

	public String getGrowthImgPath() {
		return GrowthImgPath;
	}
}
