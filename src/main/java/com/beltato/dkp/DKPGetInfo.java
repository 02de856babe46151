package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.model.UpLoadData;

/**
 * Game-info component ("4") of the beltato channel.
 */
public class DKPGetInfo implements IGetInfo {

    @Override
    public void setUserGameRole(Context context, String serverId, String roleId, String roleName, int type) {
        // 该接口没有区服名和角色等级，角色信息由 setUserGameRole(Context, UpLoadData, int) 上报
    }

    @Override
    public void setUserGameRole(Context context, UpLoadData upLoadData, int type) {
        DKPSDK.getInstance().setUserGameRole(context, upLoadData.getRoleId(),
                upLoadData.getServerName(), upLoadData.getRoleName(), upLoadData.getRoleLevel());
    }
}
