/*
 * Runs the authorization step: startAuth launches a UserInfoTask that reports back through the
 * KPRequestCallBack methods. On a code-1, correctly signed response, onSuccess decrypts the data
 * and saves each rdata address and an optional urlversion in NetAddressUriSetting. It then starts
 * the notice check, whose AuthNoticeCallback reports auth success and begins the version update.
 * Request failure, a bad signature, a non-1 code and parse errors all end in onAuthFailed on the
 * registered auth callback, if any; cancellation only logs.
 */
package com.beltato.supersdk.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.manager.CallbackManager;
import com.beltato.supersdk.manager.ConfigManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.task.UserInfoTask;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * classDescription:授权控制器
 */

public final class AuthTask extends BaseControl implements KPRequestCallBack {

    public AuthTask(Context context)
    {
        super(context);
    }

    public void startAuth()
    {
        LogUtil.d("", "superSDK->kp->have->geturl auth begin");
        // Results arrive asynchronously in onSuccess, onFailure or onCancel.
        new UserInfoTask(this, mContext).execute();
    }

    @Override
    public void onCancel(Object attach)
    {
        // Cancellation calls neither success nor failure on the auth callback.
        LogUtil.d("", "superSDK->kp->have->geturl->cancle auth begin");
    }

    @SuppressLint("ShowToast")
	@Override
    public void onFailure(Object attach)
    {
        LogUtil.d("", "superSDK->kp->have->geturl->fail auth begin");
        if (null != CallbackManager.getInstance().getAuthCallBack())
        {
            CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
        }
    }

    @SuppressWarnings("unchecked")
	@SuppressLint("ShowToast")
	@Override
    public void onSuccess(Object attach)
    {
        LogUtil.d("", "superSDK->kp->have->geturl->return auth begin");
        String result = (String)attach;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Parsed directly with Jackson; a null attach or malformed JSON throws and ends in the
            // catch below as onAuthFailed.
            ResultWrapper r = mapper.readValue(result.getBytes(), ResultWrapper.class);
            if(r.getCode() == 1)
            {
                //检查数字签名
                if (!ApiClient.verifySign(r, mContext))
                {
                    LogUtil.e("在GetNetAddressControl.onSuccess中, 签名校验失败");
                    if (null != CallbackManager.getInstance().getAuthCallBack())
                    {
                        CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                    }
                    return;
                }
                LogUtil.d("", "superSDK->kp->have->geturl->decodeS auth begin");
                // A null data field makes toString throw, which the catch turns into onAuthFailed.
                String data = r.getData().toString().trim();
                data = DesUtil.decode(data);    //解密
                JSONObject jobj = new JSONObject(data);

                JSONArray jsonArray = jobj.getJSONArray("rdata");
                // Each entry needs an int interenum and a string interaddress and is saved under
                // the decimal key, e.g. {"interenum":3,"interaddress":"x"} stores "3" -> "x". A
                // missing field throws mid-loop, and entries saved before it stay stored.
                for (int i=0; i<jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    int key = jsonObject.getInt("interenum");
                    String value = jsonObject.getString("interaddress");
                    //存入本地
                    NetAddressUriSetting.getInstance(mContext).saveKey(key + "", value);
                }
                //--- 存入urlversion地址
                String urlversion = jobj.isNull("urlversion") ? "" : jobj.optString("urlversion");
                if(!TextUtils.isEmpty(urlversion))
                {
                    //有返回值,保存urlversion
                    NetAddressUriSetting.getInstance(mContext).saveKey("urlversion", urlversion);
                    LogUtil.d("getUrl", "存在urlversion参数:" + urlversion);
                }
                else
                    LogUtil.d("getUrl", "无urlversion参数");


                ConfigManager.getInstance();

                //授权成功之后初始化公告模块
                NoticeControl no = new NoticeControl(mContext);
                // Auth success is not reported here; AuthNoticeCallback.onFinish reports it once
                // the notice check calls back.
                no.checkGameVersion("",new AuthNoticeCallback(this));

            }
            else
            {
                LogUtil.d("", "superSDK->kp->have->geturl->decodefail auth begin");
                // A non-empty server message is shown as it is; otherwise a generic
                // authorization-error message is shown.
                if (!TextUtils.isEmpty(r.getMsg()))
                {
                    Toast.makeText(mContext, ""
                            + r.getMsg(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(mContext,
                            "授权出现异常,请核对参数" + r.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (null != CallbackManager.getInstance().getAuthCallBack())
                {
                    CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                }

            }
        }catch (Exception e)
        {
            LogUtil.e("在GetNetAddressControl.onSuccess中, 未知原因授权失败" + e.getMessage());
            if (null != CallbackManager.getInstance().getAuthCallBack())
            {
                CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
        }

    }

}
