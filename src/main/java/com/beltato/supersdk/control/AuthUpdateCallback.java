/*
 * Receives the outcome of the version update started after authorization; only onFailure acts, by
 * writing an error log entry.
 */
package com.beltato.supersdk.control;

import android.util.Log;

import com.beltato.supersdk.callback.UpdataVersionCallBack;

final class AuthUpdateCallback implements UpdataVersionCallBack
{

    AuthUpdateCallback(AuthNoticeCallback callback)
    {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure() {
        Log.e("vendor_onFailure", "onFailure......");
    }

    @Override
    public void onSuccess() {

    }

}
