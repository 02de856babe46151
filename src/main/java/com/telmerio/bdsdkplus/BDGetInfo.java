package com.telmerio.bdsdkplus;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.model.UpLoadData;

/**
 * Game-info component ("4") of the baidu channel.
 */
public class BDGetInfo implements IGetInfo {

    // 百度SDK没有角色上报接口，角色信息只由superSDK上报
    @Override
    public void setUserGameRole(Context context, String serverId, String roleId, String roleName, int type) {
    }

    @Override
    public void setUserGameRole(Context context, UpLoadData upLoadData, int type) {
    }
}
