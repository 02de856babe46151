/*
 * Reports online activity on a schedule driven by minute-tick broadcasts: onReceive reads three
 * persisted values and decides whether to call execAnalys, which runs a ResultParseTask whose
 * callbacks write those values back. analys_status records whether the last report succeeded,
 * status_time_star when that status last changed, and status_time_end when the last attempt
 * finished, all held in KPAppSetting. While reports succeed they repeat every 30 minutes; after a
 * failure they are retried on a widening schedule. The receiver is a singleton that unregisters
 * itself and drops the instance once Utils.isRunning reports the package as not running.
 */
package com.beltato.supersdk.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.beltato.supersdk.callback.RequestCallBack;
import com.beltato.supersdk.task.ResultParseTask;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.Utils;

/**
 * [用户在线激活记录统计]
 *
 */
public class UserOnlineActiveReceiver extends BroadcastReceiver {

    private static UserOnlineActiveReceiver userOnlineActiveReceiver = null;
    /**
     * Durations in milliseconds, compared against differences of System.currentTimeMillis values.
     */
    long oneMinutes = 1 * 60 * 1000;//1分钟
    long tenMinutes = 10 * 60 * 1000;//10分钟
    long twentyMinutes = 20 * 60 * 1000;//20分钟
    long halfHour = 30 * 60 * 1000;//30分钟
    long oneHour = 60 * 60 * 1000;//一小时
    long twoHour = 2 * 60 * 60 * 1000;//两小时
    private ResultParseTask eventStatTask = null;

    private UserOnlineActiveReceiver() {
    }

    public static UserOnlineActiveReceiver getInstance() {
        if (userOnlineActiveReceiver == null) {
            userOnlineActiveReceiver = new UserOnlineActiveReceiver();
        }
        return userOnlineActiveReceiver;
    }

    public static UserOnlineActiveReceiver getUserOnlineActiveReceiver() {
        return userOnlineActiveReceiver;
    }

    @SuppressLint("NewApi")
	public void execAnalys(final Context context) {
        // Cancels a report still in progress before starting another, so two tasks started here do
        // not overlap.
        if (eventStatTask != null && eventStatTask.getStatus() != AsyncTask.Status.FINISHED) {
            eventStatTask.onCancel();
        }

        eventStatTask = new ResultParseTask(new RequestCallBack() {
            @Override
            public void onCancle(Object obj) {
                // The start time moves only when the status flips from success to failure; the
                // default true makes a first-ever failure count as a flip, so the failure streak
                // starts now, while end always records this attempt.
                if (KPAppSetting.getInstance(context).loadBooleanKey("analys_status", true)) {
                    KPAppSetting.getInstance(context).saveLongKey("status_time_star", System.currentTimeMillis());
                }
                KPAppSetting.getInstance(context).saveBooleanKey("analys_status", false);
                KPAppSetting.getInstance(context).saveLongKey("status_time_end", System.currentTimeMillis());
            }

            @Override
            public void onSuccess(Object obj) {
                // Mirror of the failure case: the start time moves only on a failure-to-success
                // flip.
                if (!KPAppSetting.getInstance(context).loadBooleanKey("analys_status", true)) {
                    KPAppSetting.getInstance(context).saveLongKey("status_time_star", System.currentTimeMillis());
                }
                KPAppSetting.getInstance(context).saveBooleanKey("analys_status", true);
                KPAppSetting.getInstance(context).saveLongKey("status_time_end", System.currentTimeMillis());
            }

            @Override
            public void onfailure(Object obj) {
                if (KPAppSetting.getInstance(context).loadBooleanKey("analys_status", true)) {
                    KPAppSetting.getInstance(context).saveLongKey("status_time_star", System.currentTimeMillis());
                }
                KPAppSetting.getInstance(context).saveBooleanKey("analys_status", false);
                KPAppSetting.getInstance(context).saveLongKey("status_time_end", System.currentTimeMillis());
            }
        }, context);

        // When Utils.hasHoneycomb is true the task goes to the shared thread-pool executor rather
        // than the default one.
        if (Utils.hasHoneycomb()) {
            eventStatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            eventStatTask.execute();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Once the app no longer runs, unregistering from the application context and clearing
            // the static stops further ticks from reaching this instance.
            if (userOnlineActiveReceiver != null && !Utils.isRunning(context, context.getPackageName())) {
                context.getApplicationContext().unregisterReceiver(userOnlineActiveReceiver);
                userOnlineActiveReceiver = null;
                return;
            }
            String action = intent.getAction();
            // Defaults to false here, unlike the true used in execAnalys, so with nothing stored
            // the failure branch runs and end == 0 triggers an immediate first report.
            boolean analys_status = KPAppSetting.getInstance(context).loadBooleanKey("analys_status", false);
            if (action.equals("android.intent.action.TIME_TICK")) {
                if (analys_status) {
                    Long star = KPAppSetting.getInstance(context).loadLongKey("status_time_star", 0l);
                    Long end = KPAppSetting.getInstance(context).loadLongKey("status_time_end", 0l);
                    Long intervalTime = System.currentTimeMillis() - end;
                    // While reports succeed, another is sent once 30 minutes have passed since the
                    // last attempt ended.
                    if (intervalTime >= halfHour) {//30分钟
                        execAnalys(context);
                    }
                } else {
                    Long star = KPAppSetting.getInstance(context).loadLongKey("status_time_star", 0l);
                    Long end = KPAppSetting.getInstance(context).loadLongKey("status_time_end", 0l);
                    Long intervalTime1 = end - star;
                    Long intervalTime2 = System.currentTimeMillis() - star;
                    // intervalTime1 is how far into the failure streak the last attempt came and
                    // intervalTime2 how far into it we are now; each branch allows the next
                    // attempt once the streak passes the next mark. Traced from a failure at 0
                    // (star = end = 0): retries at about 1, 2, 3, 13, 23 and 33 minutes; once the
                    // last attempt lies over 33 minutes into the streak, the final branch retries
                    // 30 minutes after each attempt. end == 0 means no attempt has ever been
                    // recorded.
                    if ((end == 0) ||
                            (end != 0 && intervalTime1 >= 0 && intervalTime1 < oneMinutes && intervalTime2 >= oneMinutes && intervalTime2 < oneMinutes * 2) ||//1分钟
                            (end != 0 && intervalTime1 >= oneMinutes && intervalTime1 < oneMinutes * 2 && intervalTime2 >= oneMinutes * 2 && intervalTime2 < oneMinutes * 3) ||//2分钟
                            (end != 0 && intervalTime1 >= oneMinutes * 2 && intervalTime1 < oneMinutes * 3 && intervalTime2 >= oneMinutes * 3 && intervalTime2 < oneMinutes * 3 + tenMinutes) ||//3分钟
                            (end != 0 && intervalTime1 >= oneMinutes * 3 && intervalTime1 < oneMinutes * 3 + +tenMinutes && intervalTime2 >= oneMinutes * 3 + tenMinutes && intervalTime2 < oneMinutes * 3 + tenMinutes * 2) ||//10分钟
                            (end != 0 && intervalTime1 >= oneMinutes * 3 + tenMinutes && intervalTime1 < oneMinutes * 3 + tenMinutes * 2 && intervalTime2 >= oneMinutes * 3 + tenMinutes * 2 && intervalTime2 < oneMinutes * 3 + halfHour) ||//20分钟
                            (end != 0 && intervalTime1 >= oneMinutes * 3 + tenMinutes * 2 && intervalTime1 < oneMinutes * 3 + halfHour && intervalTime2 >= oneMinutes * 3 + halfHour) ||//30分钟
                            (end != 0 && System.currentTimeMillis() - end >= halfHour && intervalTime1 > oneMinutes * 3 + tenMinutes * 3)) {//30分钟
                        execAnalys(context);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions and other Throwables are logged to file rather than rethrown, so a
            // failing tick does not propagate out of onReceive.
            LogUtil.e("UserOnlineActiveReceiver.onReceive: " + "用户在线激活记录统计广播出现错误: " + e.getMessage());
        } catch (java.lang.Throwable e) {
            LogUtil.e("UserOnlineActiveReceiver.onReceive: " + "用户在线激活记录统计广播出现错误: " + e.getMessage());
        }
    }
}
