package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户中心用户信息
 *
 */
public class UCUserInfoResult {

	@JsonProperty
	private String CNName;// 真实姓名
	@JsonProperty
	private String Sex;// 性别
	@JsonProperty
	private String Birthday;// 生日
	@JsonProperty
	private String IDCard;// 身份证号
	@JsonProperty
	private String Address;// 地址
	@JsonProperty
	private String Coin;// 平台币余额
	@JsonProperty
	private String Integral;// 积分
	@JsonProperty
	private UCVipInfo VipInfo;// VIP信息

	public String getCNName() {
		return CNName;
	}

	public void setCNName(String cNName) {
		CNName = cNName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCoin() {
		return Coin;
	}

	public String getIntegral() {
		return Integral;
	}

	public UCVipInfo getVipInfo() {
		return VipInfo;
	}

	/**
	 * VIP等级与成长值
	 */
	public static class UCVipInfo {

		@JsonProperty
		private int VIP;// VIP等级
		@JsonProperty
		private int GrowthValue;// 当前成长值
		@JsonProperty
		private int NextVipGrowthValue;// 下一等级所需成长值
		@JsonProperty
		private UCVipHint Hint;// 提示气泡

		public int getVIP() {
			return VIP;
		}

		public int getGrowthValue() {
			return GrowthValue;
		}

		public int getNextVipGrowthValue() {
			return NextVipGrowthValue;
		}

		public UCVipHint getHint() {
			return Hint;
		}
	}

	/**
	 * VIP提示
	 */
	public static class UCVipHint {

		@JsonProperty
		private String BubbleContent;// 气泡文字

		public String getBubbleContent() {
			return BubbleContent;
		}
	}
}
