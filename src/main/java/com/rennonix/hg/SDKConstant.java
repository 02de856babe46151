/*
 * Static constants naming the channel's app id, app key and SDK type.
 */
package com.rennonix.hg;

/**
 * 渠道支持文件
 * */
public class SDKConstant
{
	public final static String appId = "";

	public final static String appKey = "";

	// 渠道类型
	public final static int CUR_SDK_TYPE = 59;
}
