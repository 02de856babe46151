/*
 * Fetches the description of a downloadable app for a given type and hands it to an
 * ApkInfoCallback. The result is cached per type in a static map shared by every instance.
 * requestApkInfo answers from that map when it can; otherwise it starts a CallbackTask that calls
 * back into doInBackground and then onSuccess. The requestType field is written by requestApkInfo
 * and read by both of those later steps, so a response is filed under whatever type was last
 * requested on this instance.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.request.SecondKeyedListGetRequest;
import com.beltato.supersdk.utils.CLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ApkInfoControl extends BaseControl implements RequestCallback {
    /**
     * Static, so an entry cached by one instance is returned by every later instance in the
     * process; keys are the type as a string, for example "2".
     */
    private static HashMap<String, APKResultInfo> apkInfoCache = new HashMap<String, APKResultInfo>();
    private SecondKeyedListGetRequest apkRequest;
    private CallbackTask baseTask;
    private ApkInfoCallback callback;
    private String requestType = "2";

    public ApkInfoControl(Context mContext, ApkInfoCallback callback) {
        super(mContext);
        this.callback = callback;
    }

    public final void requestApkInfo(String type) {
        requestType = type;
        // "" + type turns a null type into the key "null" instead of throwing.
        if (apkInfoCache.containsKey("" + type)) {
            CLog.d("downloadapk_info", "存在缓存:" + type);
            if (callback != null) {
                callback.onGetSuccess(apkInfoCache.get("" + type));
            }
        } else {
            CLog.d("downloadapk_info", "不存在缓存:" + type);
            apkRequest = new SecondKeyedListGetRequest(mContext);
            baseTask = new CallbackTask(this, mContext);
            // Endpoint key "80" selects the app-info request; the type itself goes in the request
            // parameters built in doInBackground.
            apkRequest.setKey("80");
            baseTask.execute();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        CLog.d("getAPK:", "" + result);
        try {
            JSONObject reJs = new JSONObject(data);
            if (reJs.optInt("code") == 1) {
                // The data field is DES-decoded into a nested JSON object. getString throws on any
                // missing key, and the catch below turns that into onGetFail.
                JSONObject reJsChild = new JSONObject(DesUtil.decode("" + reJs.get("data")));
                APKResultInfo mApkInfo = new APKResultInfo();
                mApkInfo.setMd5(reJsChild.getString("md5"));
                mApkInfo.setUrl(reJsChild.getString("url"));
                // extend holds a JSON object serialised as a string, so it is parsed a second
                // time.
                JSONObject reJsGChild = new JSONObject(reJsChild.getString("extend"));
                mApkInfo.setPackname(reJsGChild.getString("packname"));
                mApkInfo.setActivity(reJsGChild.getString("activity"));
                mApkInfo.setAppname(reJsGChild.getString("appname"));
                mApkInfo.setAppicon(reJsGChild.getString("appicon"));
                mApkInfo.setTilte(reJsGChild.getString("title"));
                JSONArray descList = reJsGChild.getJSONArray("desc");
                List<String> tlist = new ArrayList<String>();
                for (int i = 0; i < descList.length(); i++) {
                    tlist.add(descList.getString(i));
                }
                mApkInfo.setDesc(tlist);
                // Cached only after every field parsed, so a partial result is never stored.
                apkInfoCache.put("" + requestType, mApkInfo);
                callback.onGetSuccess(mApkInfo);
            } else {
                // A non-1 code with an empty or absent msg reports nothing to the callback.
                if (!TextUtils.isEmpty(reJs.optString("msg"))) {
                    callback.onGetFail();
                }
            }
        } catch (Exception e) {
            callback.onGetFail();
        }

    }

    @Override
    public final void onfailure(Object result) {
    }

    @Override
    public final void onCancle(Object result) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        List<NameValuePair> other = new ArrayList<NameValuePair>();
        // Sends the most recently requested type, read at the time the background work runs.
        other.add(new BasicNameValuePair("type", "" + requestType));
        return apkRequest.execute(other);
    }

    @Override
    public final void onPreExecute() {
    }

    public interface ApkInfoCallback {
        void onGetSuccess(APKResultInfo apkinfo);

        void onGetFail();
    }

}
