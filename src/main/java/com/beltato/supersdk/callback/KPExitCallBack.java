package com.beltato.supersdk.callback;

/**
 * 退出游戏回调
 */
public interface KPExitCallBack {
    void exitSuccess();
}
