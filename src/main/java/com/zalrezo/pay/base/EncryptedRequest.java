/*
 * Builds signed request parameters for an endpoint whose URL is looked up by urlKey, sends them by
 * GET or POST through HttpToolkit, and returns the response text. signPost and signGet store the
 * unsigned extras and hand off to send. For GET, send builds a signed query string via signParams;
 * for POST, it signs with addSignature or signEncryptedData. Signing joins parameter values, may
 * append a DES-encoded JSON of the extras, runs two SDKEncryptJni passes and appends the result as
 * sign. Every call adds to the instance's params list, so a second call on the same instance also
 * carries the first call's entries.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.DesUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 文件描述: 加密协议
 */
public final class EncryptedRequest
{

    private List<NameValuePair> params     = new ArrayList<NameValuePair>();
    private String              sign;
    /**
     * Copied from PayConstants when the instance is created and sent as SourceIdentity.
     */
    private String              imei       = PayConstants.IMEI;
    private Context             mContext;
    private String              urlKey;
    /**
     * Extra fields kept out of the plain parameter list; depending on the path, they are appended
     * after signing or folded into a DES-encoded Data value.
     */
    private List<NameValuePair> noSignParams;


    public EncryptedRequest(Context context){
        mContext = context;
    }
    // 构造方法
    public EncryptedRequest(Context context, String urlKey)
    {
        mContext = context;
        this.urlKey = urlKey;
    }

    // POST加密协议
    public final String signPost(Object remoteParams, Object noSignParams, boolean flg) throws BaseException
    {
        // With flg false the list is never sorted, so SourceIdentity's value leads the string that
        // signEncryptedData signs.
        addSourceIdentity();
        this.noSignParams = (List<NameValuePair>) noSignParams;
        List<NameValuePair> list = (List<NameValuePair>) remoteParams;
        // 添加设备信息
        params.addAll(list);
        // 签名处理
        return send(flg, false, null);
    }

    // GET加密协议
    public final String signGet(Object remoteParams, Object noSignParams, boolean flg) throws BaseException
    {
        // For GET, flg only controls whether SourceIdentity is sent; signParams signs the same way
        // either way.
        if (flg)
        {
            addSourceIdentity();
        }
        this.noSignParams = (List<NameValuePair>) noSignParams;
        List<NameValuePair> list = (List<NameValuePair>) remoteParams;
        // Logged before remoteParams are merged, so on a new instance this is 1 (SourceIdentity)
        // or 0.
        LogUtil.out("params: " + params.size());
        // 签名处理
        return send(flg, true, list);
    }
    
    public final String signParams(List<NameValuePair> remoteParams, List<NameValuePair> noSignParams) throws BaseException
    {
        try
        {
            this.noSignParams = noSignParams;
            // 添加设备信息
            params.addAll(remoteParams);
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject();
            // Values are joined in insertion order with no separator and no sorting, e.g.
            // SourceIdentity=abc then amount=5 gives "abc5".
            for (int i = 0; i < params.size(); i++)
            {
                sb.append(params.get(i).getValue());
            }
            for (int i = 0; i < noSignParams.size(); i++)
            {
                json.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
            }
            LogUtil.out("data Des加密之前" + json.toString());
            // The DES-encoded JSON of the extras is signed together with the values and later sent
            // as Data.
            String json64 = DesUtil.encodeUC(json.toString());
            sb.append(json64);
            LogUtil.out("sign 第一次Md5之前" + sb.toString());
            // 第一次MD5
            SDKCJEncrypt cjEncForMD5 = new SDKCJEncrypt();
            cjEncForMD5.setSource(sb.toString());
            cjEncForMD5.setCryptType(0);
            // The first pass's output replaces the source, so the second pass (type 6, index 8)
            // works on that result rather than on the raw string.
            cjEncForMD5.setSource(SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null));
            // 第二次MD5
            cjEncForMD5.setCryptType(6);
            cjEncForMD5.setIndex(8);
            sign = SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null);
            params.add(new BasicNameValuePair("sign", sign));
            // Data is URL-encoded here, while other values only have their spaces replaced; it is
            // added after sign.
            params.add(new BasicNameValuePair("Data", URLEncoder.encode(json64)));
            if (noSignParams != null && noSignParams.size() > 0)
            {
                LogUtil.out("========== noSignParams ==========");
                for (int i = 0; i < noSignParams.size(); i++)
                {
                    LogUtil.out(noSignParams.get(i).getName() + "==========" + noSignParams.get(i).getValue());
                }
            }
            // Each entry is replaced at the same index, so order is kept and every entry,
            // including sign and Data, is visited once; "a b" becomes "a%20b".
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
        // Returns "?name=value&..." without the trailing ampersand.
        return buildQueryString();
    }

    /**
     * 描述 : 发送Get或POST请求
     * 
     * @param flg
     * @param isGet
     * @throws BaseException
     **/
    private String send(boolean flg, final boolean isGet, List<NameValuePair> getMap) throws BaseException
    {

        String result;
        // For GET, the query string from signParams, which begins with "?", is appended directly
        // to the looked-up URL.
        if (isGet)
        {
            String Url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            String realUrl = Url + signParams(getMap, noSignParams);
            result = HttpToolkit.getInstance().doGet(realUrl);
        } else
        {
            try
            {
                // With flg true, the values are signed in sorted order and the extras are appended
                // afterwards as plain fields that the sign does not cover; with flg false, the
                // extras go into the signed Data field instead.
                if (flg)
                {
                    addSignature();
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
                } else
                {
                    signEncryptedData();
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
            result = HttpToolkit.getInstance().doPost(url2, params);
        }

        // A response of exactly "timeout" becomes a BaseException with a user-facing message; any
        // other text, including an empty string, is returned as-is.
        if (!TextUtils.isEmpty(result) && result.equals("timeout"))
        {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return result;

    }

    private void addSourceIdentity()
    {
        params.add(new BasicNameValuePair("SourceIdentity", imei));

    }

    // 参数签名
    private void addSignature()
    {
        // The sort uses case-sensitive String.compareTo, so uppercase names come first:
        // "SourceIdentity" sorts before "amount".
        Collections.sort(params, new Comparator<NameValuePair>()
        {
            public int compare(final NameValuePair object1, final NameValuePair object2)
            {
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
        cjEncForMD5.setIndex(8);
        this.sign = SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null);
        // sign is appended after the sort, so it ends the list and is not part of the string it
        // signs.
        params.add(new BasicNameValuePair("sign", this.sign));
    }

    private void signEncryptedData()
    {
        try
        {
            // 拼接参数值，和加密数据一起计算出sign
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject();
            for (int i = 0; i < params.size(); i++)
            {
                sb.append(params.get(i).getValue());
            }
            for (int i = 0; i < noSignParams.size(); i++)
            {
                json.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
            }
            LogUtil.i("data加密前：" + json.toString());
            String json64 = DesUtil.encodeUC(json.toString());
            sb.append(json64);
            // 第一次MD5
            SDKCJEncrypt cjEncForMD5 = new SDKCJEncrypt();
            cjEncForMD5.setSource(sb.toString());
            cjEncForMD5.setCryptType(0);
            cjEncForMD5.setSource(SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null));
            // 第二次MD5
            cjEncForMD5.setCryptType(6);
            cjEncForMD5.setIndex(8);
            this.sign = SDKEncryptJni.getInstance().Encrypt(cjEncForMD5, null);
            // 签名添加到参数
          params.add(new BasicNameValuePair("Data", json64));
            params.add(new BasicNameValuePair("sign", sign));

        } catch (Exception e)
        {
            // Failures surface here as RuntimeException; send's catch of Exception rewraps them as
            // BaseException.
            throw new RuntimeException(e);
        }

    }

    private String buildQueryString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (int i = 0; i < params.size(); i++)
        {
            sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        // If params is empty, only "?" is in the buffer, so the result is an empty string.
        return sb.substring(0, sb.length() - 1);
    }

}
