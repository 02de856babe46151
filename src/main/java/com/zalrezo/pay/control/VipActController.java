/*
 * Loads a list of VIP activity entries through an HttpRequestTask and hands them to a
 * KPVipActCallBack. loadVipActs stores the callback, adds a random 18-character "r" parameter and
 * runs the task, on the thread pool where available. onSuccess parses the JSON "data" array into
 * VipActInfo objects when the code is 1; otherwise it shows a toast and reports failure.
 * doInBackground returns null, because the task receives the parameters directly.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.HttpRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.KPVipActCallBack;
import com.zalrezo.pay.model.kpresponse.VipActInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.beltato.supersdk.utils.CharUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class VipActController extends BaseControl implements RequestCallback {
    /**
     * Replaced by each loadVipActs call, so results go to the most recent caller.
     */
    private KPVipActCallBack callback;
    /**
     * Kept so that cancelLoad can reach the running task.
     */
    private HttpRequestTask task;

    public VipActController(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground() throws BaseException { return null; }

    @Override
    public final void onCancle(Object paramObject) { }

    @Override
    public final void onPreExecute() { }

    @Override
    public final void onfailure(Object paramObject) { this.callback.onRequestFailure(); }

    public final void loadVipActs(KPVipActCallBack callback) {
        this.callback = callback;
        List<NameValuePair> localArrayList = new ArrayList<>();
        // Adds an "r" parameter of 18 random characters from CharUtil.
        localArrayList.add(new BasicNameValuePair("r", CharUtil.getRandomString(18)));
        task = new HttpRequestTask(localArrayList, null, this, mContext, "100", true);
        // Where hasHoneycomb holds, the thread-pool executor lets this task run beside other
        // AsyncTasks instead of waiting on the default serial executor.
        if (Utils.hasHoneycomb())
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            task.execute();
    }

    public final void cancelLoad() {
        // Only an unfinished task is cancelled; a null or finished task is ignored.
        if ((task != null) && (task.getStatus() != AsyncTask.Status.FINISHED))
            task.onCancel();
    }

    @Override
    public final void onSuccess(Object paramObject) {
        try {
            String str = (String) paramObject;
            // With no callback the response is dropped without a toast.
            if (callback == null)
                return;
            Gson localGson = new Gson();
            // This first parse only reads the code and message into a raw ResultWrapper.
            ResultWrapper localResultWrapper = localGson.fromJson(str, ResultWrapper.class);
            if (localResultWrapper.getCode().intValue() == 1) {
                JsonParser parser = new JsonParser();
                ArrayList<VipActInfo> localArrayList = new ArrayList<>();
                // The same string is parsed again to read "data" as an array of VipActInfo; if
                // data is missing or not an array, the error lands in the catch.
                JsonArray localJsonArray = parser.parse(str).getAsJsonObject().getAsJsonArray("data");
                for (int i = 0; i < localJsonArray.size(); i++) {
                    VipActInfo info = localGson.fromJson(localJsonArray.get(i), VipActInfo.class);
                    localArrayList.add(info);
                }
                callback.onRequestSuccess(localArrayList);
                return;
            }
            // A non-empty server message is shown; otherwise a fixed message is shown. Failure is
            // reported either way.
            if (!TextUtils.isEmpty(localResultWrapper.getMsg())) {
                ToastUtil.showToast(localResultWrapper.getMsg(), mContext);
                callback.onRequestFailure();
                return;
            }
            ToastUtil.showToast("数据获取失败", mContext);
            callback.onRequestFailure();
            return;
        } catch (Exception e) {
            // Parse errors get their own toast text before failure is reported.
            ToastUtil.showToast("数据获取失败!!", mContext);
            callback.onRequestFailure();
        }
    }
}
