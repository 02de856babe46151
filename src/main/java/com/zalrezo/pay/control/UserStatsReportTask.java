/*
 * Uploads the user statistics counts kept by UserStatsParams and only logs the outcome. report
 * starts a CallbackTask, and doInBackground reads every count and submits them through
 * StatsReportRequest. onSuccess, onfailure and onCancle only write debug logs, so callers get no
 * result back.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.request.StatsReportRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.UserStatsParams;

import java.util.Map;

public final class UserStatsReportTask extends BaseControl implements RequestCallback {
    public UserStatsReportTask(Context context) {
        super(context);
    }

    public final void report() {
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The reply is only concatenated into the log; nothing parses it.
        CLog.d("userstats", "请求成功:" + obj);
    }

    @Override
    public final void onfailure(Object obj) {
        CLog.d("userstats", "请求失败");
    }

    @Override
    public final void onCancle(Object obj) {
        CLog.d("userstats", "请求取消");
    }

    @Override
    public final Object doInBackground() throws BaseException {
        // The counts are read inside doInBackground, so they reflect the moment the request is
        // built, not the call to report.
        Map allCount = UserStatsParams.getUserStatsParams(this.mContext).getAllCount(true);
        // The full count map is logged before it is submitted.
        CLog.d("userstats", "开始上报用户数据:" + allCount);
        return new StatsReportRequest(this.mContext).submitStats(allCount);
    }
}
