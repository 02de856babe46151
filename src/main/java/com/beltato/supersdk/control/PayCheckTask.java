/*
 * Asks the server which payment methods are available and passes them to a listener as an array.
 * load starts a RequestTask with this object as callback. doInBackground builds the ctype and isvm
 * parameters and sends the app config request, and onSuccess turns the decrypted configs string
 * into method names. Cancellation, request failure, a failed code or signature check, empty data
 * and parse errors all report null. Unlike the other controllers here, it keeps its own context
 * instead of extending BaseControl.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.request.AppConfigRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <br> classDescription: 支付方式控制器
 */
public final class PayCheckTask implements BaseRequestCallBack {

    public  static interface PayMethodListener
    {
        void onPayMethods(String[] payMethods);
    }
    private Context mContext;
    /**
     * Optional: without a listener the request still runs and its result is dropped; it must be
     * set before the request finishes to see the result.
     */
    private PayMethodListener listener = null;

    public PayCheckTask(Context context) {
        mContext = context;

    }

    public void setListener(PayMethodListener listener) {
        this.listener = listener;
    }

    @Override
    public Object doInBackground() throws SdkException {
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ctype","1"));
        // isvm is "1" when TelephoneUtil.isTianTianOrBeltaTo reports true for this context,
        // otherwise "0".
        params.add(new BasicNameValuePair("isvm",TelephoneUtil.isTianTianOrBeltaTo(mContext)?"1":"0"));
        AppConfigRequest request = new AppConfigRequest(mContext);
        // Runs on the task's background thread; the result becomes the argument of onSuccess.
        return request.fillListParams(params);
    }

    public final void load()
    {
        RequestTask task = new RequestTask(this, mContext);
        task.execute();
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onSuccess(Object result) {
        String res = (String)result;

        CLog.d("getPayParam", "请求接口返回:" + res);
        try {
            ResultWrapper wrapper = ApiClient.parseWrapper(res, null);
            if (!CheckUtil.checkCode(wrapper, mContext))
            {
                //检查未登录或登录失效
                if(listener!=null)
                    listener.onPayMethods(null);
                return;
            }
            //检查数字签名
            if (ApiClient.verifySign(wrapper, mContext))
            {
                // Missing or empty data means the listener gets null rather than an empty array.
                if(null != wrapper.getData()&&!TextUtils.isEmpty(wrapper.getData().toString()))  //判断服务器返回的data数据是否为空
                {
                    String data = wrapper.getData().toString().trim();
                    data = DesUtil.decode(data);
                    CLog.d("getPayParam", "请求接口解密:" + data);
                    JSONObject jobj = new JSONObject(data);

                    // getString throws when configs is missing, and the catch then reports null.
                    String configs = jobj.getString("configs");
                    // All spaces are removed before splitting, so "a, b ,c" yields ["a","b","c"],
                    // while an empty configs string yields a single empty element [""].
                    configs = configs.replaceAll(" ","");
                    String[] payMethods = configs.split(",");

                    if(listener!=null)
                    {
                        listener.onPayMethods(payMethods);
                    }

                }
                else
                {
                    if(listener!=null)
                        listener.onPayMethods(null);
                }
            }
            else
                if(listener!=null)
                    listener.onPayMethods(null);

        } catch (Exception e) {
            if(listener!=null)
                listener.onPayMethods(null);

        }
    }

    @Override
    public void onCancle(Object result) {

        if(listener!=null)
            listener.onPayMethods(null);

    }

    @Override
    public void onfailure(Object result) {

        if(listener!=null)
            listener.onPayMethods(null);

    }

}
