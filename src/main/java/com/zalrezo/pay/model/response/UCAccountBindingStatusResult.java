package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 帐号绑定状态
 *
 */
public class UCAccountBindingStatusResult {

	@JsonProperty
	private String Tel;// 绑定的手机号
	@JsonProperty
	private String Email;// 绑定的邮箱
	@JsonProperty
	private int ValidTel;// 手机是否有效 1有效
	@JsonProperty
	private int ValidEmail;// 邮箱是否有效 1有效

	public String getTel() {
		return Tel;
	}

	public String getEmail() {
		return Email;
	}

	public int getValidTel() {
		return ValidTel;
	}

	public int getValidEmail() {
		return ValidEmail;
	}
}
