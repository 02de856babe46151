/*
 * Lazily created singleton that forwards activity lifecycle events, exit, release, the age lookup
 * and the session queries to the IOther that ComponentFactory returns for key "6". Before init, or
 * if that lookup gives null, void calls do nothing, onKeyDown returns false and the getters return
 * null. Only exitGame and release set a super-check flag, and both use kpsuper_release.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;
import com.reyun.sdk.ReYunGame;

public final class OtherComponent {

    private static OtherComponent instance;

    private IOther otherImpl;

    public final void init() {
        otherImpl = (IOther) ComponentFactory.getInstance().getComponent("6");
    }

    public static OtherComponent getInstance() {
        if (instance == null)
            instance = new OtherComponent();
        return instance;
    }

    public final void onConfigurationChanged(Configuration configuration) {
        // Each hook passes its arguments through unchanged; the only work done here is the null
        // check.
        if (otherImpl != null) otherImpl.onConfigurationChanged(configuration);
    }

    public final void onNewIntent(Intent intent) {
        if (otherImpl != null) otherImpl.onNewIntent(intent);
    }

    public final void exitGame(Activity activity, KPExitCallBack kpExitCallBack) {
        if (otherImpl != null){
            CheckSDKUtils.setSuperCheckEnable("kpsuper_release");
            otherImpl.exitGame(activity, kpExitCallBack);
        }
    }

    public final void onDestroy(Activity activity) {
        if (otherImpl != null) otherImpl.onDestroy(activity);
    }

    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // With no implementation the result is false, the same as an implementation that did not
        // handle the key.
        return otherImpl == null ? false : otherImpl.onKeyDown(i, keyEvent);
    }

    public final void onPause(Activity activity) {
        if (otherImpl != null) otherImpl.onPause(activity);
    }

    public final void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if (otherImpl != null) otherImpl.onRequestPermissionsResult(i, strings, ints);
    }

    public final void onRestart(Activity activity) {
        if (otherImpl != null) otherImpl.onRestart(activity);
    }

    public final void onResume(Activity activity) {
        if (otherImpl != null) otherImpl.onResume(activity);
    }

    public final void onStart(Activity activity) {
        if (otherImpl != null) otherImpl.onStart(activity);
    }

    public final void onStop(Activity activity) {
        if (otherImpl != null) otherImpl.onStop(activity);
    }

    public final void release() {
        // ReYunGame exits even when no implementation is loaded, and it does so before the
        // implementation is released.
        ReYunGame.exitSdk();
        if (otherImpl != null) {
            CheckSDKUtils.setSuperCheckEnable("kpsuper_release");
            otherImpl.release();
        }
    }

    public final void getAddictionInfo(Context ctx, KPGetAddictInfoListener listener) {
        // With no implementation the listener is never called back.
        if (otherImpl != null) otherImpl.getAddictionInfo(ctx, listener);
    }

    public final String getSessionId() {
        // Returns null when no implementation is loaded; getUserId and getGameId behave the same
        // way.
        return otherImpl == null ? null : otherImpl.getSessionId();
    }

    public final String getUserId() {
        return otherImpl == null ? null : otherImpl.getUserId();
    }

    public final String getGameId() {
        return otherImpl == null ? null : otherImpl.getGameId();
    }

    public final void onActivityResult(int i1, int i2, Intent intent) {
        if (otherImpl != null) otherImpl.onActivityResult(i1, i2, intent);
    }

    public final void onCreate(Activity activity) {
        // The log runs before the null check, so it appears even with no implementation.
        LogUtil.d("superlife","create");
        if (otherImpl != null) otherImpl.onCreate(activity);
    }

}
