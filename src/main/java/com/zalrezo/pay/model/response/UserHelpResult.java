package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 帮助中心条目
 *
 */
public class UserHelpResult {

	@JsonProperty
	private String title;// 问题
	@JsonProperty
	private String content;// 解答

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
