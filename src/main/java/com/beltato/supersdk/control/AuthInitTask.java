/*
 * Fetches the SDK parameter set from the server and publishes it into shared configuration.
 * requestParams builds a single extendtype=1 parameter, creates the request and starts a
 * RequestTask with this object as callback. The task then runs doInBackground off the UI thread
 * and reports through onSuccess, onCancle or onfailure. onSuccess unwraps the response and checks
 * the login state and signature. It then decrypts the data, stores every key as a string in
 * KPSuperConfig and sets three static switches in SuperSDKParams.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.request.SdkParamsRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.SuperSDKParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <p>
 * classDescription: superSDK参数获取
 */
public final class AuthInitTask extends BaseControl implements BaseRequestCallBack {

    /**
     * Set by requestParams just before the task starts; doInBackground reads it, so requestParams
     * must run first.
     */
    private RequestTask requestTask;
    private SdkParamsRequest paramsRequest;
    /**
     * Replaced with a new list on every requestParams call, so repeated requests never pile up
     * duplicate extendtype entries.
     */
    private List<NameValuePair> params=new ArrayList<NameValuePair>();

    public AuthInitTask(Context context)
    {
        super(context);
    }

    /**
     * 获取参数
     */
    public void requestParams()
    {
        //使用 "extendtype" 的方式来获取
        params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("extendtype", "1"));

        paramsRequest = new SdkParamsRequest(mContext);
        requestTask = new RequestTask(this, mContext);
        requestTask.execute();
    }

    @Override
    public Object doInBackground() throws SdkException {
        // Runs on the task's background thread; its return value is handed to onSuccess as the raw
        // response text.
        return paramsRequest.prepareAndRun(params);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onSuccess(Object result) {
        String res = (String)result;
        CLog.d("superParam", "获取superSDK参数返回:" + res);
        try {
            ResultWrapper wrapper = ApiClient.parseWrapper(res, null);
            // When checkCode returns false, handling ends here, and pending crash reports are not
            // uploaded either.
            if (!CheckUtil.checkCode(wrapper, mContext))
            {
                //检查未登录或登录失效
                return;
            }
            //检查数字签名
            if (ApiClient.verifySign(wrapper, mContext))
            {
                // Only code 1 is handled as success; a verified response with any other code skips
                // to the crash upload and leaves the stored config untouched.
                if(wrapper.getCode() == 1)  //判断服务器返回的code是否等于1
                {
                    CLog.d("superParam", "参数列表:" + wrapper.getData());
                    // An absent data field gives an empty JSON object, so the saved map is empty
                    // and all three switches fall back to false or "".
                    String data = "{}";
                    if(null != wrapper.getData())   //判断服务器返回的data数据是否为空
                        data = DesUtil.decode(wrapper.getData().toString());    //解密data数据
                    JSONObject jobj = new JSONObject(data); //sdk所有的参数

                    //实例化hashmap
                    HashMap<String, String> configMap = new HashMap<String, String>();

                    //遍历所有的key
                    Iterator it = jobj.keys();
                    // optString turns every value into its string form, so the map holds only
                    // strings; for example {"a":1} stores "a" -> "1".
                    while (it.hasNext())
                    {
                        String key = (String) it.next();    //获取key
                        String value = jobj.optString(key, "");  //获取value
                        //存入hashmap
                        configMap.put(key, value);
                    }
                    //保存参数配置
                    KPSuperConfig.getKPSuperConfig().setConfigMap(mContext, configMap);

                    //错误上传
                    if (jobj.has("1002002"))
                        SuperSDKParams.SWITCH_CRASH_UPLOAD = "1".equals(jobj.get("1002002"));
                    else
                        SuperSDKParams.SWITCH_CRASH_UPLOAD = false;

                    //登录防沉迷信息
                    if (jobj.has("1002005"))
                        SuperSDKParams.ANTIADDICTION_LOGIN = "" + jobj.get("1002005");
                    else
                        SuperSDKParams.ANTIADDICTION_LOGIN = "";

                    //支付防沉迷信息
                    if (jobj.has("1002006"))
                        SuperSDKParams.ANTIADDICTION_PAY = "" + jobj.get("1002006");
                    else
                        SuperSDKParams.ANTIADDICTION_PAY = "";

                    CLog.d("superParam", "参数列表:" + data);

                }
            }
            // Reached after success, a non-1 code or a failed signature check, as long as
            // checkCode passed and nothing threw.
            CrashUploader.uploadPending(mContext.getApplicationContext());

        } catch (Exception e) {
            // Exceptions from parsing, decryption or JSON access are only logged through
            // onfailure; config and switches already set before the throw stay as they are.
            onfailure(e);
        }
    }

    @Override
    public void onCancle(Object result) {
        CLog.d("superParam", "请求取消:" + result);
    }

    @Override
    public void onfailure(Object result) {
        CLog.d("superParam", "请求失败:" + result);
    }

}
