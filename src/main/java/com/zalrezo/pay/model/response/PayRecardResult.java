package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值记录
 *
 */
public class PayRecardResult {

	@JsonProperty
	private String rtime;// 充值时间
	@JsonProperty
	private String amount;// 金额
	@JsonProperty
	private int rtype;// 支付方式，见PayType
	@JsonProperty
	private ArrayList<PayTypeResult> pay;// 各支付方式的明细

	public String getRtime() {
		return rtime;
	}

	public String getAmount() {
		return amount;
	}

	public int getRtype() {
		return rtype;
	}

	public ArrayList<PayTypeResult> getPay() {
		return pay;
	}
}
