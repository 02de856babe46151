package com.zalrezo.pay.model;

/**
 * 帐号安全流程状态
 *
 */
public class SafeFlowInfo {

	private int purpose;// 当前流程: 1绑定手机 2绑定邮箱 3手机安全 4邮箱安全 5修改密码
	private boolean bindPhone;// 是否已绑定手机
	private boolean bindEmaill;// 是否已绑定邮箱
	private String bindPhoneNum;// 已绑定的手机号
	private String bindEmaillName;// 已绑定的邮箱

	public int getPurpose() {
		return purpose;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}

	public boolean isBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(boolean bindPhone) {
		this.bindPhone = bindPhone;
	}

	public boolean isBindEmaill() {
		return bindEmaill;
	}

	public void setBindEmaill(boolean bindEmaill) {
		this.bindEmaill = bindEmaill;
	}

	public String getBindPhoneNum() {
		return bindPhoneNum;
	}

	public void setBindPhoneNum(String bindPhoneNum) {
		this.bindPhoneNum = bindPhoneNum;
	}

	public void setBindEmaillName(String bindEmaillName) {
		this.bindEmaillName = bindEmaillName;
	}
}
