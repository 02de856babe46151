/*
 * Collects common request parameters, signs them and turns them into a URL. The constructor
 * snapshots values from PayConstants and draws a random index. addBaseParams appends the fixed,
 * login and device fields, and signAndEncode sorts the list, computes sign with that random index
 * and re-encodes each value. buildUrl then joins the list onto a base URL. The calls go in that
 * order, because signing covers only what is already in params and buildUrl emits the list as it
 * stands.
 */
package com.zalrezo.pay.base;

import android.content.Context;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.constants.PayConstants;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 文件描述: 参数建立者 1:构造一个泛型，支持子类 2:初始化父类必须参数 3:sign 加密，UTF-8 编码处理
 */
public class ParamsBuilder<T>
{

    /**
     * Public, so subclasses and callers can add their own pairs before signAndEncode; anything
     * added after signing is not covered by sign.
     */
    public List<NameValuePair> params = new ArrayList<NameValuePair>();

    private String             sign;

    /** 上下文 */
    protected Context          mContext;

    /** 设备类型 */
    private String             devicetype;

    /** 设备号 */
    private String             imei;

    /** 随机数 */
    private int                randomValue;

    /** 标签 */
    private String             tag;

    /** 标签id */
    private String             tagid;

    /** 游戏区服 */
    private String             gameserver;

    /** 渠道名称 */
    private String             channelname;

    /** 版本 */
    private String             version;

    /** 应用ID */
    private String             appid;

    /** 渠道Key */
    private String             channelkey;

    /** JAR版本 */
    private String             jarVersion;

    public ParamsBuilder(final Context context)
    {
        this.devicetype = PayConstants.NET_DEVICE_TYPE;
        imei = PayConstants.IMEI;
        // A value from 0 to 7, used both as the signing index and as the value of parameter r.
        randomValue = new Random().nextInt(8);
        this.tag = PayConstants.TAG;

        this.tagid = PayConstants.TAG_ID;

        // Empty until setGameserver is called; the value is read when addBaseParams runs.
        this.gameserver = "";

        this.channelname = PayConstants.PARAM;
        this.version = PayConstants.APP_VERSION;

        this.appid = PayConstants.APPID;

        this.channelkey = PayConstants.CHANNEL_KEY;

        String gameId = PayConstants.GAME_ID;

        this.jarVersion = PayConstants.JAR_VERSION;
        this.mContext = context;
    }

    /**
     * 描述 : 添加基本传递参数
     * @throws BaseException
     **/
    public T addBaseParams(final Object code) throws BaseException
    {

        // 设备类型
        params.add(new BasicNameValuePair("devicetype", this.devicetype));

        // 设备号
        params.add(new BasicNameValuePair("imei", this.imei));

        // 标签
        params.add(new BasicNameValuePair("tag", this.tag));

        // 标签id
        params.add(new BasicNameValuePair("tagid", this.tagid));

        // 游戏区服
        params.add(new BasicNameValuePair("gameserver", this.gameserver));

        // 渠道名称
        params.add(new BasicNameValuePair("channelname", this.channelname));

        // 版本
        params.add(new BasicNameValuePair("version", this.version));

        // 应用ID
        params.add(new BasicNameValuePair("appid", this.appid));

        // 渠道Key
        params.add(new BasicNameValuePair("channelkey", this.channelkey));

        // 游戏ID
        params.add(new BasicNameValuePair("gameid", PayConstants.GAME_ID));

        // JAR版本
        params.add(new BasicNameValuePair("jarver", this.jarVersion));

        // 随机数
        params.add(new BasicNameValuePair("r", randomValue + ""));

        // token and openid are added only when a login result exists.
        if (UserUtil.getLoginResult() != null)
        {
            // 用户登录成功后，所请求的接口需要加上这两个参数，否则不需要加
            params.add(new BasicNameValuePair("token", UserUtil.getLoginResult().getAccesstoken()));
            // 用户登录成功后，所请求的接口需要加上这两个参数，否则不需要加
            params.add(new BasicNameValuePair("openid", UserUtil.getLoginResult().getOpenid()));
        }
        // Device details are read from KPAppSetting at call time, one lookup per field.
        params.add(new BasicNameValuePair("devicebrandName", KPAppSetting.getInstance(mContext).loadKey("DeviceBrandName")));
        params.add(new BasicNameValuePair("devicename", KPAppSetting.getInstance(mContext).loadKey("DeviceName")));
        params.add(new BasicNameValuePair("resolution", KPAppSetting.getInstance(mContext).loadKey("Resolution")));
        params.add(new BasicNameValuePair("ostypeversion", KPAppSetting.getInstance(mContext).loadKey("OSTypeVersion")));
        params.add(new BasicNameValuePair("networktype", KPAppSetting.getInstance(mContext).loadKey("MobileNetworkTypeId")));
        params.add(new BasicNameValuePair("productsdkversion", KPAppSetting.getInstance(mContext).loadKey("ProductSDKVersion")));
        params.add(new BasicNameValuePair("devicemac", KPAppSetting.getInstance(mContext).loadKey("devicemac")));
        params.add(new BasicNameValuePair("networkoperator", KPAppSetting.getInstance(mContext).loadKey("networkoperator")));
        // Returns null, so the generic return type gives callers nothing to chain on.
        return null;
    }

    /****
     * 描述 : 签名处理
     * @throws BaseException
     ***/
    // 签名加密处理
    public T signAndEncode() throws BaseException
    {
        T result = null;
        try
        {
            // 参数排序
            Collections.sort(params, new Comparator<NameValuePair>()
            {
                public int compare(final NameValuePair object1, final NameValuePair object2)
                {
                    return object1.getName().compareTo(object2.getName());
                }
            });

            // 参数拼接
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < params.size(); i++)
            {
                sb.append(params.get(i).getValue());
                LogUtil.out(params.get(i).getName() + "===" + params.get(i).getValue());
            }
            SDKCJEncrypt cjEnc = new SDKCJEncrypt();
            cjEnc.setSource(sb.toString());
            cjEnc.setCryptType(6);
            // A single pass with crypt type 6 and the random index, which is also sent as r.
            cjEnc.setIndex(randomValue);
            this.sign = SDKEncryptJni.getInstance().Encrypt(cjEnc, null);
        

            // 签名添加到参数
            params.add(new BasicNameValuePair("sign", this.sign));
            for (int i = 0; i < params.size(); i++)
            {
                String name = params.get(i).getName();
                // Every value, sign included, passes through Utils.getUTF8XMLString; entries are
                // replaced in place, so order is kept.
                String value = Utils.getUTF8XMLString(params.get(i).getValue());
                params.remove(i);
                params.add(i, new BasicNameValuePair(name, value));

            }
        } catch (Exception e)
        {
            throw new BaseException(e);
        }
        return result;
    }

    /***
     * 描述 :构建URL
     * @param url
     **/
    public final String buildUrl(final String url)
    {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");
        for (int i = 0; i < params.size(); i++)
        {
            builder.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }

        // Drops the trailing "&"; with an empty list it drops the "?" instead and returns url
        // unchanged.
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 描述 : 设置游戏区服
     * @param gameserver
     **/
    public final void setGameserver(final String gameserver)
    {
        // Must be set before addBaseParams for the value to be sent.
        this.gameserver = gameserver;
    }

}
