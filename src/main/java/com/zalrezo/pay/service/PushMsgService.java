package com.zalrezo.pay.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.callback.QueryMsgCallBack;
import com.zalrezo.pay.control.GameMsgQueryTask;
import com.zalrezo.pay.control.UserStatsReportTask;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserGameMsgResultWrapper;
import com.zalrezo.pay.storage.GameMsgDao;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 消息推送服务与广播
 */
public class PushMsgService extends Service {
    private final String TAG = "PushMsgService";

    public final static String BROADCASTACTION = "com.zalrezo.pay.service.msg";

    public final static String USERID = "userid";

    public final static String MSG_COUNT_BROADCAST = "msg_count_broadcast";

    /**
     * 轮询周期
     */
    private final int PERIOD = 15 * 60 * 1000;//15分钟查询一次。

    /**
     * 首次轮询时间
     */
    private final int DELAY = 3 * 1000;

    /**
     * 返回json key 参数
     */
    private final String MSGCOUNT = "count";

    private static int msgCount = 0;
    private GameMsgDao dbUserMsg;

    QueryMsgCallBack mQueryMsgCallBack = new QueryMsgCallBack() {

        @Override
        public void onQuerySuccess(ResultWrapper msgResult) {
            // The response is used only if its signature verifies and code is 1.
            boolean Result = HttpToolkit.checkSign(msgResult, PushMsgService.this);
            if (Result) {
                if (msgResult.getCode() == 1) {
                    try {
                        // The data field holds DES-encoded JSON. optInt() gives 0 when "count" is
                        // missing.
                        String deCryptData = DesUtil.decode(msgResult.getData().toString().trim());
                        JSONObject json = new JSONObject(deCryptData);
                        int count = json.optInt(MSGCOUNT);
                        msgCount = count;
                        if (UserUtil.getLoginResult() != null) {
                            UserUtil.getLoginResult().setMsgCount(count);
                        }
                        Intent intent = new Intent();
                        intent.setAction(BROADCASTACTION);
                        intent.putExtra(MSG_COUNT_BROADCAST, count);
                        UserUtil.getLoginResult().setMsgCount(count);
                        PushMsgService.this.sendBroadcast(intent);

                    } catch (Exception e) {

                    }
                } else {
                    LogUtil.i("用户消息查询失败:" + msgResult.getMsg());
                }
            }
        }
    };

    /**
     * Returns the static field, not a value read from the database.
     */
    public int getUnreadMsgCount() {
        return msgCount;
    }

    /**
     * Daemon timer, so its thread does not keep the process alive. The tasks run on that thread,
     * not the main thread.
     */
    Timer timer = new Timer(true);

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.d("msg", "server 启动");

        dbUserMsg = new GameMsgDao(this);
        // 设置用户消息的回调
        CallBackRegistry.getInstance().setQueryMsgCallBack(mQueryMsgCallBack);
        // 设置定时查询任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Each run needs a logged-in user, because the openid keys every query.
                if (UserUtil.getLoginResult() != null) {
                    AccountManager.getInstance().startQuery(PushMsgService.this, UserUtil.getLoginResult().getOpenid());
                    // Passes the largest message id already stored for this openid.
                    AccountManager.getInstance().queryGameMsg(
                            PushMsgService.this, 0, 1000,
                            dbUserMsg.getMaxMessageId(UserUtil.getLoginResult().getOpenid()),
                            new GameMsgQueryTask.GameMsgCallback() {
                                @Override
                                public void onGetSuccess(UserGameMsgResultWrapper gameMsg) {
                                    insertGameMsg(gameMsg);
                                }

                                @Override
                                public void onGetFailed() {
                                }
                            });

                    new UserStatsReportTask(PushMsgService.this).report();
                } else {
                    LogUtil.i("条件不满足服务未正常运行！" + "LoginResult is null:"
                            + (UserUtil.getLoginResult() != null ? true : false));
                }
            }
        };

        // First run after 3 seconds, then every 15 minutes.
        timer.schedule(task, DELAY, PERIOD);
        keepAlive();
    }

    /**
     * 插入游戏消息
     *
     * @param gameMsg
     */
    private void insertGameMsg(UserGameMsgResultWrapper gameMsg) {
        CLog.d("gamemsg", "成功获取到服务器消息列表:" + gameMsg);
        if (UserUtil.getLoginResult() != null) {
            // Writes and broadcasts only when the server returned at least one message.
            if (gameMsg.getRdata().size() > 0) {
                dbUserMsg.addMessages(UserUtil.getLoginResult().getOpenid(), gameMsg.getRdata());
                sendCountChangeBroadcast(this);
            }
        }
    }

    /**
     * 发送广播,告诉有新消息
     */
    public static void sendCountChangeBroadcast(Context context) {
        // Broadcasts the static msgCount to receivers listening for BROADCASTACTION.
        Intent intent = new Intent();
        intent.setAction(BROADCASTACTION);
        intent.putExtra(MSG_COUNT_BROADCAST, msgCount);
        UserUtil.getLoginResult().setMsgCount(msgCount);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void keepAlive() {
        try {
            // 以前台通知的方式提高service存活率
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(0, notification);
        } catch (Throwable e) {

        }

    }
}
