package com.zalrezo.pay.model;

/**
 * 支付方式编码
 *
 */
public class PayType {

	public static final String TYPE_ALIPAY = "1";// 支付宝
	public static final String TYPE_BANK_CARD = "2";// 银行卡
	public static final String TYPE_WEIXIN = "3";// 微信
	public static final String TYPE_KP_COIN = "4";// 平台币
	public static final String TYPE_ALIPAY_CODE = "6";// 支付宝扫码
	public static final String TYPE_WEIXIN_CODE = "7";// 微信扫码
	public static final String TYPE_VOUCHERS = "8";// 代金券
	public static final String TYPE_GROUP = "10";// 组合支付
}
