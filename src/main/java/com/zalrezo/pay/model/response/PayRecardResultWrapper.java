package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值记录返回封装
 *
 */
public class PayRecardResultWrapper {

	@JsonProperty
	private ArrayList<PayRecardResult> rdata;

	public ArrayList<PayRecardResult> getRdata() {
		return rdata;
	}
}
