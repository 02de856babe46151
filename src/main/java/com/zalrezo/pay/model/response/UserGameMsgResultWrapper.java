package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 游戏消息返回封装
 *
 */
public class UserGameMsgResultWrapper {

	@JsonProperty
	private ArrayList<UserGameMsgResult> rdata;

	public ArrayList<UserGameMsgResult> getRdata() {
		return rdata;
	}
}
