/*
 * Serializable holder for one payment order: user, platform code, goods id, amount, order id,
 * game, role and server. Its toString prints all eight fields.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付订单
 *
 */
public class PayOrder implements Serializable{
	
	private String userid;//用户编号
	private String paytype;//平台编码
	private String gameGoodsid;//游戏接口物品ID
	/**
	 * Stored as a double, so an amount such as 0.1 is held as a binary approximation.
	 */
	private double amount;//金额
	private String orderid;//订单号
	private String gamename;//游戏名称
	private String rolename;//玩家在游戏中的昵称
	private String gameserver;//玩家所在游戏区服

	public String getGameGoodsid() {
		return gameGoodsid;
	}

	public void setGameGoodsid(String gameGoodsid) {
		this.gameGoodsid = gameGoodsid;
	}

	public String getUserid() {
		return userid;
	}


	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getGameserver() {
		return gameserver;
	}

	public void setGameserver(String gameserver) {
		this.gameserver = gameserver;
	}

	/**
	 * The user id is stored only when the second argument equals the fixed literal below; any
	 * other value, including null, leaves userid unchanged. equals is called on the literal, so a
	 * null str does not throw.
	 */
	public void setUserid(String userid, String str) {
		if("cyjh_zsh_made".equals(str)){
			this.userid = userid;
		}
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	@Override
	public String toString() {
		return "PayOrder{" +
				"userid='" + userid + '\'' +
				", amount=" + amount +
				", orderid='" + orderid + '\'' +
				", gamename='" + gamename + '\'' +
				", rolename='" + rolename + '\'' +
				", gameserver='" + gameserver + '\'' +
				", paytype='" + paytype + '\'' +
                ", gameGoodsid='" + gameGoodsid + '\'' +
				'}';
	}
}
