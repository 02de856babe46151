/*
 * Broadcast receiver, held as a lazily created singleton, that removes the floating icon when the
 * Home key closes system dialogs. On each broadcast it first checks whether the app is still
 * running and whether authorization has passed. If either check fails, it unregisters itself from
 * the application context and drops the singleton, so getInstance then builds a fresh one.
 */
package com.zalrezo.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.Utils;

/**
 * 监听Home键实现回收逻辑
 */
public class HomeListenerReceiver extends BroadcastReceiver {

    private static HomeListenerReceiver homeListenerReceiver = null;

    String SYSTEM_HOME_KEY = "homekey";
    String SYSTEM_HOME_KEY_LONG = "recentapps";
    String SYSTEM_REASON = "reason";
    private HomeListenerReceiver() {
    }

    public static HomeListenerReceiver getInstance() {
        if (homeListenerReceiver == null) {
            homeListenerReceiver = new HomeListenerReceiver();
        }
        return homeListenerReceiver;
    }

    /**
     * Unlike getInstance, this returns null after onReceive has unregistered the receiver.
     */
    public static HomeListenerReceiver getHomeListenerReceiver() {
        return homeListenerReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 如果发现应用已不在运行或未通过验证,则注销自己
         */
        if ((homeListenerReceiver != null && !Utils.isRunning(context, context.getPackageName()))||!BeltatoMainPay.getAuthStatus()) {
            context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
            homeListenerReceiver = null;
            return;
        }
        String action = intent.getAction();
        CLog.d("homekey","全局按键:"+action);
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            CLog.d("homekey","全局按键事件:"+reason);
            // Only the reason "homekey" removes every floating view and clears
            // PayConstants.ISACTIVE; the "recentapps" reason takes no action.
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                FloatWindowManager.getInstance().removeAllViews();
                PayConstants.ISACTIVE = false;
            }else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {

            }
        }
    }

}
