/*
 * Bridges the host activity's lifecycle and the game's IOther calls onto the DKPSDK singleton, the
 * float-view component and BeltatoMainPay. onCreate hands the activity to DKPSDK, so it must run
 * before the pay path that reads the stored activity. Resume shows the float view and pause closes
 * it, so it is visible only while the activity is in the foreground. Exit, addiction info and
 * release are delegated to DKPSDK, and the id getters answer from the deep channel alone.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.zalrezo.pay.main.BeltatoMainPay;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.components.FloatViewComponent;
import com.beltato.supersdk.face.IOther;

public class DKPOther implements IOther {

    @Override
    public void onCreate(Activity activity) {
        CLog.d("dkplife", "oncreate");
        LogUtil.i("DKPOther.onCreate>>>>>>>>>>>>>>>>>>>>>>");
        DKPSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i("DKPOther.onRestart>>>>>>>>>>>>>>>>>>>>>>");

    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.i("DKPOther.onStart>>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i("DKPOther.onResume>>>>>>>>>>>>>>>>>>>>>>");
        CLog.d("dkp_life", "onResume");
        // Paired with closeFloatView in onPause, so the float view is shown again on each resume.
        FloatViewComponent.getInstance().showFloatView(activity);
    }

    @Override
    public void onPause(Activity activity) {

        LogUtil.i("DKPOther.onPause>>>>>>>>>>>>>>>>>>>>>>");
        FloatViewComponent.getInstance().closeFloatView(activity);

    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i("DKPOther.onStop>>>>>>>>>>>>>>>>>>>>>>");

    }

    @Override
    public void exitGame(Activity activity, KPExitCallBack exitcallback) {
        // DKPSDK stores exitcallback and calls it only when the exit dialog confirms.
        DKPSDK.getInstance().exit(activity, exitcallback);


    }

    @Override
    public void onDestroy(Activity activity) {

        LogUtil.i("DKPOther.onDestory>>>>>>>>>>>>>>>>>>>>>>");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BeltatoMainPay.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event, including back, to the host activity.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.i("DKPOther.onActivityResult>>>>>>>>>>>>>>>>>>>>>>");

    }

    @Override
    public void onNewIntent(Intent intent) {

        LogUtil.i("DKPOther.onNewIntent>>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void getAddictionInfo(Context context, KPGetAddictInfoListener listener) {
        // context is ignored; DKPSDK reports the user's age, or -1 if the lookup throws.
        DKPSDK.getInstance().getAddictInfo(listener);
    }

    @Override
    public String getUserId() {
        // For deep channel "beltato" this returns null, and for every other channel it returns an
        // empty string. Callers must handle both. A null channel throws NullPointerException from
        // the string switch.
        switch (KPSuperSDK.getDeepChannel()) {
            case "beltato":
                return null;
            default:
                break;

        }
        return "";
    }

    @Override
    public String getSessionId() {
        // Same rule as getUserId: null for the "beltato" deep channel, empty string otherwise.
        switch (KPSuperSDK.getDeepChannel()) {
            case "beltato":
                return null;
            default:
                break;

        }
        return "";
    }

    @Override
    public String getGameId() {
        // Same channel rule as getUserId and getSessionId.
        switch (KPSuperSDK.getDeepChannel()) {
            case "beltato":
                return null;
            default:
                break;

        }
        return "";
    }

    @Override
    public void release() {
        // Clears DKPSDK's auth flag, so the next login authorizes again before logging in.
        DKPSDK.getInstance().release();
    }
}
