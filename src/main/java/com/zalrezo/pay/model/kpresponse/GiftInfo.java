package com.zalrezo.pay.model.kpresponse;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 礼包信息（字段名即服务端字段名，Jackson与Gson都按此解析）
 *
 */
public class GiftInfo {

	@JsonProperty
	private int GiftId;// 礼包编号
	@JsonProperty
	private String GiftName;// 礼包名称
	@JsonProperty
	private String BeginTime;// 开始时间
	@JsonProperty
	private String EndTime;// 结束时间
	@JsonProperty
	private String Content;// 礼包内容（html）
	@JsonProperty
	private String ImageStr;// 图片地址
	@JsonProperty
	private String Explain;// 说明
	@JsonProperty
	private String VIPGrade;// 可领取的VIP等级，以逗号分隔
	@JsonProperty
	private String GiftNo;// 已领取的礼包码，未领取为空
	@JsonProperty
	private Integer GiftCount;// 礼包总数
	@JsonProperty
	private Integer LeaveGiftCount;// 剩余数量
	@JsonProperty
	private String JumpInfo;// 跳转福利宝的参数

	private int dataType;// 本地：所属列表类型，-1为VIP中心
	private boolean isFromGiftDetails;// 本地：是否从礼包详情进入领取

	public int getGiftId() {
		return GiftId;
	}

	public String getGiftName() {
		return GiftName;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getContent() {
		return Content;
	}

	public String getImageStr() {
		return ImageStr;
	}

	public String getExplain() {
		return Explain;
	}

	public String getVIPGrade() {
		return VIPGrade;
	}

	public String getGiftNo() {
		return GiftNo;
	}

	public void setGiftNo(String giftNo) {
		GiftNo = giftNo;
	}

	public Integer getGiftCount() {
		return GiftCount;
	}

	public Integer getLeaveGiftCount() {
		return LeaveGiftCount;
	}

	public String getJumpInfo() {
		return JumpInfo;
	}

	/**
	 * 有礼包码即已领取
	 */
	public boolean isGet() {
		return GiftNo != null && GiftNo.length() > 0;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setIsFromGiftDetails(boolean isFromGiftDetails) {
		this.isFromGiftDetails = isFromGiftDetails;
	}
}
