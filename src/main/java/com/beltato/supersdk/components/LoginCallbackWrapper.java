/*
 * Last callback in the login chain, reached only after the age check lets the user through. Cancel
 * and failure go straight to the game's callback. Success either stores the user globally and
 * starts usage tracking, or validates the login online with the game's attach data.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.control.LoginOnlineTask;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;
import com.beltato.supersdk.utils.KPAppSetting;
import com.reyun.sdk.ReYunGame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final login stage. The "beltato" channel reports success at once. Other channels validate online
 * through LoginOnlineTask, which receives the game's callback.
 */
final class LoginCallbackWrapper implements KPLoginCallBack {

    private KPLoginCallBack loginCallback;
    private Activity activity;
    private String gameAttach;

    LoginCallbackWrapper(LoginComponent component, KPLoginCallBack callback, 
                         Activity activity, String gameAttach) {
        loginCallback = callback;
        this.activity = activity;
        this.gameAttach = gameAttach;
    }

    @Override
    public final void onLoginCanceled() {
        loginCallback.onLoginCanceled();
    }

    @Override
    public final void onLoginFailed() {
        loginCallback.onLoginFailed();
    }

    @Override
    public final void onLoginSuccess(UserInfo userInfo) {

        if(KPSuperSDK.getDeepChannel().equals("beltato")){

            // The openid and token go into static fields of KPSuperConstants before the game is
            // told, so code run from the game's success handler can read them.
            KPSuperConstants.USER_OPENID = userInfo.getOpenid();
            KPSuperConstants.USER_TOKEN = userInfo.getToken();
            userInfo.setShowUserIDLog(true);
            loginCallback.onLoginSuccess(userInfo);

            CLog.d("reyun","开始热云数据");
            // Reports the login to ReYunGame, using the openid as the account id together with the
            // game id and the username.
            ReYunGame.setLoginWithAccountID(userInfo.getOpenid(), 0, KPSuperConstants.GAME_ID, userInfo.getUsername(), ReYunGame.Gender.UNKNOWN, "");
            // A receiver is registered only while getUserOnlineActiveReceiver returns null.
            // Beforehand the start time is saved and the earlier end and status keys are cleared.
            if(UserOnlineActiveReceiver.getUserOnlineActiveReceiver() == null){
                KPAppSetting.getInstance(activity).saveLongKey("status_time_star",System.currentTimeMillis());
                KPAppSetting.getInstance(activity).removeKey("status_time_end");
                KPAppSetting.getInstance(activity).removeKey("analys_status");
                UserOnlineActiveReceiver receiver = UserOnlineActiveReceiver.getInstance();
                // ACTION_TIME_TICK is broadcast once a minute, and registering on the application
                // context keeps the receiver past this activity.
                activity.getApplicationContext().registerReceiver(receiver, new IntentFilter(
                        Intent.ACTION_TIME_TICK));
            }

        } else {
            // The attach JSON carries the game's attach string and the user's deep attach; the
            // string concatenation turns a null deep attach into the text "null".
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gameattach", gameAttach);
                jsonObject.put("dkpattach", "" + userInfo.getDeepattatch());
            } catch (JSONException ex) {
            }

            ConfigManager.getInstance();
            // The game's callback goes to LoginOnlineTask, which reports the final result to the
            // game.
            new LoginOnlineTask(activity).login(UserInfo.getDeprecatedUserID(userInfo),
                    userInfo.getToken(), jsonObject.toString(), loginCallback);
        }
    }
}
