package com.zenrario.sdk;

// GameProxy 消息参数
public class SDKMsgParam {
	public String strParam1;
	public String strParam2;
	public int nParam;
}
