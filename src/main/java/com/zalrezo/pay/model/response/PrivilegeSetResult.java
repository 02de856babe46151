package com.zalrezo.pay.model.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 开通特权返回
 *
 */
public class PrivilegeSetResult {

	@JsonProperty
	private PrivilegeInfo PrivilegeInfo;// 特权信息
	@JsonProperty
	private PrivateService PrivateService;// 专属客服

	public PrivilegeInfo getPrivilegeInfo() {
		return PrivilegeInfo;
	}

	public PrivateService getPrivateService() {
		return PrivateService;
	}

	/**
	 * 特权信息
	 */
	public static class PrivilegeInfo {

		@JsonProperty
		private String ID;// 特权编号
		@JsonProperty
		private Integer BindMobile;// 绑定手机提示

		public String getID() {
			return ID;
		}

		public Integer getBindMobile() {
			return BindMobile;
		}
	}

	/**
	 * 专属客服
	 */
	public static class PrivateService {

		@JsonProperty
		private List<PSList> PSList;// 客服列表

		public List<PSList> getPSList() {
			return PSList;
		}
	}
}
