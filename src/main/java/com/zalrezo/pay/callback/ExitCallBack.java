package com.zalrezo.pay.callback;

/**
 * 退出回调
 */
public interface ExitCallBack {
    void onExitSueecss();
}
