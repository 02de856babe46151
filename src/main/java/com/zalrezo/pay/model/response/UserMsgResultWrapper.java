package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 系统消息返回封装
 *
 */
public class UserMsgResultWrapper {

	@JsonProperty
	private ArrayList<UserMsgResult> rdata;

	public ArrayList<UserMsgResult> getRdata() {
		return rdata;
	}
}
