package com.zalrezo.pay.callback;

/**
 * 修改用户名回调
 */
public interface RenameCallBack {
    void onRenameSuccess(String username);

    void onRenameFail(String msg);
}
