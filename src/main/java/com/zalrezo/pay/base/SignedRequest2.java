/*
 * Signs a parameter list and sends it by GET or POST to a URL looked up through urlKey, returning
 * the response body. sendPost and sendGet store the unsigned extras and call send. POST sorts the
 * parameters, signs their values in two SDKEncryptJni passes, then appends the extras unsigned.
 * GET goes through signParams, which sorts case-insensitively, folds a DES-encoded JSON of the
 * extras into the signed string and builds a query string. Each call adds to the instance's params
 * list, which is why HttpRequestTask creates a new instance per request.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 文件描述: 签名请求
 */
public final class SignedRequest2
{

    private List<NameValuePair> params       = new ArrayList<NameValuePair>();

    private String              sign;

    private Context             mContext;

    private String              urlKey;

    /**
     * May be null: the POST path skips null or empty extras, and the GET path skips null ones.
     */
    private List<NameValuePair> noSignParams;

    // 不加密协议构造方法
    public SignedRequest2(Context context, String urlKey)
    {
        mContext = context;
        this.urlKey = urlKey;
    }

    // POST加密协议
    public final String sendPost(Object remoteParams, Object noSignParams) throws BaseException
    {
        this.noSignParams = (List<NameValuePair>) noSignParams;
        List<NameValuePair> list = (List<NameValuePair>) remoteParams;
        // 添加设备信息
        params.addAll(list);

        // 签名处理
        return send(false, null);
    }

    // GET加密协议
    public final String sendGet(Object remoteParams, Object noSignParams) throws BaseException
    {
        this.noSignParams = (List<NameValuePair>) noSignParams;
        List<NameValuePair> list = (List<NameValuePair>) remoteParams;
        // Logged before signParams merges remoteParams, so this is 0 on a new instance.
        LogUtil.out("params: " + params.size());
        // 签名处理
        return send(true, list);
    }

    private String signParams(List<NameValuePair> remoteParams, List<NameValuePair> noSignParams) throws BaseException
    {
        try
        {
            this.noSignParams = noSignParams;
            // 添加设备信息
            params.addAll(remoteParams);
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject();
            // Names are compared upper-cased, so case is ignored: here "appid" comes before
            // "Data", while addSignature's case-sensitive order puts "Data" first.
            Collections.sort(params, new Comparator<NameValuePair>()
            {
                public int compare(final NameValuePair object1, final NameValuePair object2)
                {
                    return object1.getName().toUpperCase().compareTo(object2.getName().toUpperCase());
                }
            });
            for (int i = 0; i < params.size(); i++)
            {
                sb.append(params.get(i).getValue());
            }
            if (noSignParams != null)
            {
                for (int i = 0; i < noSignParams.size(); i++)
                {
                    json.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
                }
                // The extras only add their DES-encoded JSON to the signed string; no Data pair is
                // added, so the extras themselves do not appear in the query.
                String json64 = DesUtil.encodeUC(json.toString());
                sb.append(json64);
            }
            // 第一次MD5
            SDKCJEncrypt cjEncForMD5 = new SDKCJEncrypt();
            cjEncForMD5.setSource(sb.toString());
            cjEncForMD5.setCryptType(0);
            // The first pass's output replaces the source, so the second pass (type 6, index 9)
            // runs on that result.
            cjEncForMD5.setSource(SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null));
            // 第二次MD5
            cjEncForMD5.setCryptType(6);
            cjEncForMD5.setIndex(9);
            sign = SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null);
            params.add(new BasicNameValuePair("sign", sign));
            if (noSignParams != null && noSignParams.size() > 0)
            {
                LogUtil.out("========== noSignParams ==========");
                for (int i = 0; i < noSignParams.size(); i++)
                {
                    LogUtil.out(noSignParams.get(i).getName() + "==========" + noSignParams.get(i).getValue());
                }
            }
            // In-place replacement keeps order, and "a b" becomes "a%20b"; other characters are
            // left unencoded.
            for (int i = 0; i < params.size(); i++)
            {
                String name = params.get(i).getName();
                String value = params.get(i).getValue().replaceAll(" ", "%20");
                params.remove(i);
                params.add(i, new BasicNameValuePair(name, value));

            }
        } catch (Exception e)
        {
            throw new BaseException(e);
        }
        return buildQueryString();
    }

    /**
     * 描述 : 发送Get或POST请求
     * 
     * @param isGet
     * @throws BaseException
     **/
    private String send(final boolean isGet, List<NameValuePair> getMap) throws BaseException
    {

        String result;
        if (isGet)
        {
            String Url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            // The query string begins with "?" and is appended straight after the looked-up URL.
            String realUrl = Url + signParams(getMap, noSignParams);
            result = HttpToolkit.getInstance().doGet(realUrl);
        } else
        {
            try
            {
                addSignature();
                // The extras are appended after sign is computed, so they are sent but the
                // signature does not cover them.
                if (noSignParams != null && noSignParams.size() > 0)
                {
                    LogUtil.out("========== noSignParams ==========");
                    for (int i = 0; i < noSignParams.size(); i++)
                    {
                        LogUtil.out(noSignParams.get(i).getName() + "==========" + noSignParams.get(i).getValue());
                    }
                    // 添加无验签字段到params
                    params.addAll(noSignParams);
                }
                // 空格替换为%20
                for (int i = 0; i < params.size(); i++)
                {
                    String name = params.get(i).getName();
                    String value = params.get(i).getValue().replace(" ", "%20");
                    params.remove(i);
                    params.add(i, new BasicNameValuePair(name, value));
                }

            } catch (Exception e)
            {
                throw new BaseException(e);
            }
            String url2 = "";
            url2 = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            LogUtil.i(">>>>>" + url2);
            result = HttpToolkit.getInstance().doPost(url2, params);
        }

        // A response of exactly "timeout" becomes a BaseException with a user-facing message;
        // other responses are returned as-is.
        if (!TextUtils.isEmpty(result) && result.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return result;

    }

    private void addSignature()
    {
        Collections.sort(params, new Comparator<NameValuePair>()
        {
            public int compare(final NameValuePair object1, final NameValuePair object2)
            {
                // The ordering here is case-sensitive, unlike the one in signParams.
                return object1.getName().compareTo(object2.getName());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++)
        {
            sb.append(params.get(i).getValue());
        }
        // 第一次MD5
        SDKCJEncrypt cjEncForMD5 = new SDKCJEncrypt();
        cjEncForMD5.setSource(sb.toString());
        cjEncForMD5.setCryptType(0);
        cjEncForMD5.setSource(SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null));
        // 第二次MD5
        cjEncForMD5.setCryptType(6);
        cjEncForMD5.setIndex(9);

        this.sign = SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null);
        // 签名添加到参数
        params.add(new BasicNameValuePair("sign", sign));

    }

    private String buildQueryString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (int i = 0; i < params.size(); i++)
        {
            sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }

        // Drops the trailing "&"; an empty list yields an empty string.
        return sb.substring(0, sb.length() - 1);
    }
}
