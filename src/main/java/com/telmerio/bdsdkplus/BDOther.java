/*
 * Adapts the IOther hook interface to BDSDKSDK: the create, resume, pause, stop and destroy
 * lifecycle calls, exitGame, release and getGameId are forwarded to the BDSDKSDK singleton, while
 * the other hooks do nothing or return fixed values. BDSDKSDK.onCreate builds the analytics and
 * ad-page objects that the later lifecycle calls use, so the host must deliver onCreate before the
 * others.
 */
package com.telmerio.bdsdkplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;
import com.beltato.supersdk.utils.CLog;

public class BDOther implements IOther {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity context) {
        BDSDKSDK.getInstance().onCreate(context);
    }

    @Override
    public void onDestroy(Activity context) {
        BDSDKSDK.getInstance().onDestroy(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause(Activity context) {
        BDSDKSDK.getInstance().onPause(context);
    }

    @Override
    public void onRestart(Activity arg0) {
    }

    @Override
    public void onResume(Activity context) {
        BDSDKSDK.getInstance().onResume(context);
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
        BDSDKSDK.getInstance().onStop(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so a key event is never reported as consumed here.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void exitGame(Activity activity, final KPExitCallBack kpExitCallBack) {
        BDSDKSDK.getInstance().exitGame(activity, kpExitCallBack);
    }

    @Override
    public void release() {
        BDSDKSDK.getInstance().release();
    }

    @Override
    public String getGameId() {
        CLog.dd("other====>", "调用");
        return BDSDKSDK.getInstance().getGameId();
    }

    @Override
    public String getUserId() {
        // No user id or session id is tracked in this class; both getters return null.
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void getAddictionInfo(Context context,
                                 KPGetAddictInfoListener kpGetAddictInfoListener) {
        // Reports -1 to the listener at once, on the calling thread, without querying BDGameSDK.
        kpGetAddictInfoListener.onGetAddictInfo(-1);
    }

}
