package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值记录中的支付明细
 *
 */
public class PayTypeResult {

	@JsonProperty
	private String payname;// 支付方式名称
	@JsonProperty
	private String payprice;// 支付金额

	public String getPayname() {
		return payname;
	}

	public String getPayprice() {
		return payprice;
	}
}
