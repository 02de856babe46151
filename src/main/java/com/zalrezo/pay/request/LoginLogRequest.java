/*
 * Sends a GET request to the address stored under a configurable key (by default "1") and returns
 * the response text. The query holds the base parameters plus a caller-supplied name/value list.
 * Call setConfigKey, if needed, before submit. submit fills params, and requestText runs the base
 * signing step, builds and logs the URL, fetches it and turns a "timeout" reply into a
 * BaseException.
 */
package com.zalrezo.pay.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 登录日志请求处理
 */
public final class LoginLogRequest extends ParamsBuilder {

    /**
     * Default "1" from the initializer below, which runs when each instance is constructed;
     * setConfigKey can replace it.
     */
    private String configKey;

    {
        this.configKey = "1";
    }

    /**
     * 请求配置键
     *
     * @param configKey
     */
    public final void setConfigKey(String configKey) {
        // Read only when requestText builds the URL, so a change affects the next submit.
        this.configKey = configKey;
    }

    @Override
    public final Object addBaseParams(Object object) throws BaseException {
        return submit(object);
    }

    @Override
    public final Object signAndEncode() throws BaseException {
        return requestText();
    }

    public LoginLogRequest(Context context) {
        super(context);
    }

    /**
     * 提交请求
     *
     * @param lists 参数列表
     * @return 请求返回字符
     * @throws BaseException
     */
    public final String submit(Object lists) throws BaseException {
        // Qualified with super to reach the base version; calling the override would loop back
        // into submit.
        super.addBaseParams(lists);
        List<NameValuePair> list = (List<NameValuePair>) lists;
        params.addAll(list);
        return requestText();
    }

    /**
     * 经过一系列处理后 请求返回字符串
     *
     * @return 请求返回字符
     * @throws BaseException
     */
    private String requestText() throws BaseException {
        String requestText = "";
        super.signAndEncode();

        String url = buildUrl(NetAddressUriSetting.getInstance(mContext)
                .loadKey(configKey));
        // Logs the full URL, including every query parameter, at debug level.
        CLog.d("allwaylogin", "url:" + url);
        requestText = HttpToolkit.getInstance().doGet(url);
        if (!TextUtils.isEmpty(requestText) && requestText.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return requestText;
    }
}
