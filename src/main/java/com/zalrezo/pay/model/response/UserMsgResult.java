package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 系统消息
 *
 */
public class UserMsgResult {

	@JsonProperty
	private String mid;// 消息编号
	@JsonProperty
	private String mtitle;// 标题
	@JsonProperty
	private String mcontent;// 内容
	@JsonProperty
	private int mstatus;// 1为已读

	public String getMid() {
		return mid;
	}

	public String getMtitle() {
		return mtitle;
	}

	public String getMcontent() {
		return mcontent;
	}

	public int getMstatus() {
		return mstatus;
	}

	public void setMstatus(int mstatus) {
		this.mstatus = mstatus;
	}
}
