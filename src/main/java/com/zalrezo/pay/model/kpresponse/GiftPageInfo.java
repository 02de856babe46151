package com.zalrezo.pay.model.kpresponse;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 礼包分页列表
 *
 */
public class GiftPageInfo {

	@JsonProperty
	private ArrayList<GiftInfo> Rows;// 本页礼包

	public ArrayList<GiftInfo> getRows() {
		return Rows;
	}
}
