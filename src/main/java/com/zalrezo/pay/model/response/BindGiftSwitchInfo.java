package com.zalrezo.pay.model.response;

/**
 * 绑定送礼包开关
 *
 */
public class BindGiftSwitchInfo {

	private int bindEmailGift;// 绑定邮箱礼包剩余数
	private int bindTelGift;// 绑定手机礼包剩余数
	private String giftTip;// 提示文字

	public int getBindEmailGift() {
		return bindEmailGift;
	}

	public void setBindEmailGift(int bindEmailGift) {
		this.bindEmailGift = bindEmailGift;
	}

	public int getBindTelGift() {
		return bindTelGift;
	}

	public void setBindTelGift(int bindTelGift) {
		this.bindTelGift = bindTelGift;
	}

	public String getGiftTip() {
		return giftTip;
	}

	public void setGiftTip(String giftTip) {
		this.giftTip = giftTip;
	}
}
