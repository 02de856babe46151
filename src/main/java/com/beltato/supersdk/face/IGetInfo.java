package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.model.UpLoadData;

/**
 * 游戏信息组件（"4"）
 */
public interface IGetInfo {
    void setUserGameRole(Context context, String serverId, String roleId, String roleName, int type);

    void setUserGameRole(Context context, UpLoadData upLoadData, int type);
}
