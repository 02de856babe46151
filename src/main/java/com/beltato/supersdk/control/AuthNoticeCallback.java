/*
 * Continues authorization once the notice module reports it has finished. If an auth callback is
 * registered, it reports auth success, registers an update callback and starts a version update
 * check; otherwise it does nothing.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.manager.SdkListenerManager;
import com.beltato.supersdk.utils.LogUtil;

final class AuthNoticeCallback implements NoticeControl.NoticeCallback
{

    private AuthTask authTask;

    AuthNoticeCallback(AuthTask task)
    {
        this.authTask = task;
    }

    /**
     * 公告模块初始化完成后回调
     */
    @Override
    public void onFinish()
    {
        if (null != CallbackManager.getInstance().getAuthCallBack())
        {
            CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();

            // The returned instance is discarded, so only getInstance's own effects matter here.
            ConfigManager.getInstance();

            final Context mContext = authTask.mContext;
            // Errors in the update step are only logged; onAuthSuccess has already been delivered,
            // so the caller still sees a successful auth.
            try {
                SdkListenerManager.getInstance().setUpdateCallBack(new AuthUpdateCallback(this));
                //然后去更新
                VersionUpdateCallback vc = new VersionUpdateCallback(mContext);
                vc.update();
            }catch (Exception e)
            {
                LogUtil.out("KPSuperSDK 调用升级接口出错   " + e.getMessage());
            }

        }

    }

}
