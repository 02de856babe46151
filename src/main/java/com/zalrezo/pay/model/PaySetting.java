package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付设置
 *
 */
public class PaySetting implements Serializable {

	private String currencyname;// 游戏币名称
	private double proportion;// 兑换比例
	private boolean customPrice;// 是否自定义金额
	private String customText;// 自定义显示文字

	public String getCurrencyname() {
		return currencyname;
	}

	public void setCurrencyname(String currencyname) {
		this.currencyname = currencyname;
	}

	public double getProportion() {
		return proportion;
	}

	public void setProportion(double proportion) {
		this.proportion = proportion;
	}

	public boolean isCustomPrice() {
		return customPrice;
	}

	public void setCustomPrice(boolean customPrice) {
		this.customPrice = customPrice;
	}

	public String getCustomText() {
		return customText;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}
}
