/*
 * Lazily created singleton that passes game role data to the info implementation from
 * ComponentFactory (key "4") and uploads it. The field-based overload routes by deep channel as
 * its doc says. The UpLoadData overload always forwards first and then uploads through
 * RoleUploadCallback, but skips the upload when UploadCacheUtils reports that the same data was
 * already sent. Both overloads do nothing until init has set gameInfo, and the second one also
 * does nothing for null info.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.control.RoleInfoCallback;
import com.beltato.supersdk.control.RoleUploadCallback;
import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.UploadCacheUtils;

public final class GameInfoComponent {

    private static GameInfoComponent instance;

    public final void init() {
        gameInfo = (IGetInfo) ComponentFactory.getInstance().getComponent("4");
    }

    /**
     * Package-visible so that GameRoleCallbackWrapper can reach the implementation when the upload
     * succeeds.
     */
    IGetInfo gameInfo;

    public static GameInfoComponent getInstance() {
        if (instance == null)
            instance = new GameInfoComponent();
        return instance;
    }

    /**
     * For the "beltato" deep channel the role goes straight to the component. For other channels it
     * is uploaded first, and GameRoleCallbackWrapper forwards it only if the upload succeeds.
     */
    public final void setUserGameRole(Context context, String serverId, String roleId,
                                String roleName, int addType) {
        if (gameInfo != null) {

            CheckSDKUtils.setSuperCheckEnable("kpsuper_setUserGameRole");

             // getDeepChannel must not return null here, because equals is called on its result.
             if(KPSuperSDK.getDeepChannel().equals("beltato"))
                gameInfo.setUserGameRole(context, serverId, roleId, roleName, addType);
             else {
                 GameRoleCallbackWrapper roleCallback = new GameRoleCallbackWrapper(this, context, serverId, roleId, roleName, addType);
                 CallbackManager.getInstance().setUserGameRoleCallBack(roleCallback);
                 ConfigManager.getInstance();
                 // roleId is not part of this upload, which carries KPSuperConstants.USER_OPENID
                 // instead; roleId reaches the component only through the wrapper.
                 new RoleInfoCallback(context).uploadRoleData(serverId, roleName, KPSuperConstants.USER_OPENID, addType);
             }
        }
    }

    public final void setUserGameRole(Context context, final UpLoadData info, final int type) {
        LogUtil.i("cp传入上报数据 类型：" + type);
        if (gameInfo != null && info != null) {
            CheckSDKUtils.setSuperCheckEnable("kpsuper_setUserGameRole");

            // Unlike the other overload, this one tells the component about the role before the
            // upload and whatever its outcome.
            gameInfo.setUserGameRole(context, info, type);

            if (!UploadCacheUtils.getInstance(context).isUpdata(info)) {
                ConfigManager.getInstance();
                new RoleUploadCallback(context).uploadRoleInfo(info);
            } else LogUtil.i("已经上传过相同数据，不需要在示例服务器进行上传！");
        }
    }

}
