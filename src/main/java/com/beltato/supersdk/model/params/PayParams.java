/*
 * Mutable bean that carries one payment order's details (order id, amount, exchange ratio, goods,
 * currency, server, role and user) between callers through plain getters and setters. No setter
 * validates or converts its argument, so every value is stored and returned exactly as given.
 */
package com.beltato.supersdk.model.params;

public class PayParams {
	/** 订单号 */
	private String orderid;
	/** 订单金额 */
	private double amount;
	/** 支付方式兑换比例 */
	private double proportion;
	/** 用户自定义充值额度 */
	private boolean isCustomPrice = false;
	/** 商品数量 */
	private int goodsCount;
	private String customText;
	/** 游戏币面值名字 */
	private String currencyname;
	private String gamename;
	/** 区服 */
	private String gameserver;
	/** 角色 */
	private String rolename;
	/** 用户ID */
	private String userid;
	/**
	 * Starts as an empty string, like goodsId and gameGoodsId, while the other string fields start
	 * as null; their getters return non-null until a setter stores null.
	 */
	private String deepattach = "";
	/** 游戏订单时间*/
	private String orderTime;
    /**商品ID*/
	private String goodsId = "";
	/**游戏商品ID*/
	private String gameGoodsId = "";

	public double getAmount() {
		return amount;
	}

	public String getCurrencyname() {
		return currencyname;
	}

	public String getCustomText() {
		return customText;
	}

	public String getDeepattach() {
		return deepattach;
	}

	public String getGameGoodsId() {
		return gameGoodsId;
	}

	public String getGamename() {
		return gamename;
	}

	public String getGameserver() {
		return gameserver;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderid() {
		return orderid;
	}

	public double getProportion() {
		return proportion;
	}

	public String getRolename() {
		return rolename;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Boolean accessor named after the field; its setter is setCustomPrice, so bean tools see a
	 * property called customPrice.
	 */
	public boolean isCustomPrice() {
		return isCustomPrice;
	}

	/**
	 * Stored as a double with no rounding, and nothing here combines amount with proportion.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCurrencyname(String currencyname) {
		this.currencyname = currencyname;
	}

	public void setCustomPrice(boolean isCustomPrice) {
		this.isCustomPrice = isCustomPrice;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}

	public void setDeepattach(String deepattach) {
		this.deepattach = deepattach;
	}

	public void setGameGoodsId(String gameGoodsId) {
		this.gameGoodsId = gameGoodsId;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setGameserver(String gameserver) {
		this.gameserver = gameserver;
	}

	/**
	 * Accepts any int, including zero or negative counts.
	 */
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setProportion(double proportion) {
		this.proportion = proportion;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


}
