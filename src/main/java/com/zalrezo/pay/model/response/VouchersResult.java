/*
 * Serializable voucher record bound from JSON through the Jackson 1.x (org.codehaus) annotations,
 * plus one local selection flag. Each annotated private field is read and written by Jackson
 * directly, under its own field name.
 */
package com.zalrezo.pay.model.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券返回
 *
 */
public class VouchersResult implements Serializable {

	@JsonProperty
	private String vcode;// 代金券号码
	@JsonProperty
	private String vstauts;// 状态
	@JsonProperty
	private String gettime;// 领取时间
	@JsonProperty
	private String usetime;// 使用时间
	@JsonProperty
	private String timeout;// 过期时间
	@JsonProperty
	private String price;// 金额
	@JsonProperty
	private String gameid;// 游戏编号
	/**
	 * A count kept as a string, while allowcount below is an int, so the two need different
	 * handling before they can be compared.
	 */
	@JsonProperty
	private String residual; // 可使用次数
	/**
	 * Primitive int, so it reads 0 when the JSON omits it.
	 */
	@JsonProperty
	private int allowcount;
	/**
	 * Also 0 when absent from the JSON, since it is a primitive.
	 */
	@JsonProperty
	private int vouchertype;// 代金券类型

	@JsonProperty
	private String mostdiscount;
	@JsonProperty
	private String singlepurchase;

	/**
	 * Has no annotation, but the public isSelectstatus and setSelectstatus pair is still picked up
	 * by Jackson's default detection, so it can appear in JSON under this name. It starts false.
	 */
	private boolean selectstatus = false;// 是否被选中

	public int getVouchertype() {
		return vouchertype;
	}

	public void setVouchertype(int vouchertype) {
		this.vouchertype = vouchertype;
	}

	public String getMostdiscount() {
		return mostdiscount;
	}

	public void setMostdiscount(String mostdiscount) {
		this.mostdiscount = mostdiscount;
	}

	public String getSinglepurchase() {
		return singlepurchase;
	}

	public void setSinglepurchase(String singlepurchase) {
		this.singlepurchase = singlepurchase;
	}

	public String getResidual() {
		return residual;
	}

	public void setResidual(String residual) {
		this.residual = residual;
	}

	// 卡号
	public String getVcode() {
		return vcode;
	}

	public boolean isSelectstatus() {
		return selectstatus;
	}

	public void setSelectstatus(boolean selectstatus) {
		this.selectstatus = selectstatus;
	}

	// 券号
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getVstauts() {
		return vstauts;
	}

	public void setVstauts(String vstauts) {
		this.vstauts = vstauts;
	}

	public String getGettime() {
		return gettime;
	}

	public void setGettime(String gettime) {
		this.gettime = gettime;
	}

	public String getUsetime() {
		return usetime;
	}

	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public int getAllowcount() {
		return allowcount;
	}

	public void setAllowcount(int allowcount) {
		this.allowcount = allowcount;
	}

	/**
	 * Includes the local selection flag alongside every JSON-bound field.
	 */
	@Override
	public String toString() {
		return "VouchersResult{" +
				"vcode='" + vcode + '\'' +
				", vstauts='" + vstauts + '\'' +
				", gettime='" + gettime + '\'' +
				", usetime='" + usetime + '\'' +
				", timeout='" + timeout + '\'' +
				", price='" + price + '\'' +
				", gameid='" + gameid + '\'' +
				", residual='" + residual + '\'' +
				", allowcount=" + allowcount +
				", vouchertype=" + vouchertype +
				", mostdiscount='" + mostdiscount + '\'' +
				", singlepurchase='" + singlepurchase + '\'' +
				", selectstatus=" + selectstatus +
				'}';
	}
}
