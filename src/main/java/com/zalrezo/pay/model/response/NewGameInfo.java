package com.zalrezo.pay.model.response;

/**
 * 推荐游戏
 *
 */
public class NewGameInfo {

}
