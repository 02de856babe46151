package com.zalrezo.pay.model.kpresponse;

import com.zalrezo.pay.model.response.UserGameMsgResult;

/**
 * 本地游戏消息（消息内容与已读状态）
 *
 */
public class GameMsgInfo {

	private UserGameMsgResult gameMsg;// 消息内容
	private int isRead;// 1为已读

	public UserGameMsgResult getGameMsg() {
		return gameMsg;
	}

	public void setGameMsg(UserGameMsgResult gameMsg) {
		this.gameMsg = gameMsg;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
