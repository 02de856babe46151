package com.zalrezo.pay.model.kpresponse;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券分页列表
 *
 */
public class VoucherPage {

	@JsonProperty
	private ArrayList<VoucherInfo> Rows;// 本页代金券

	public ArrayList<VoucherInfo> getRows() {
		return Rows;
	}
}
