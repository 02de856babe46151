package com.beltato.supersdk.callback;

/**
 * 角色信息上传回调
 */
public interface KPUserGameRoleCallBack {
    void onGameRoleSuccess();

    void onGameRoleFailed();
}
