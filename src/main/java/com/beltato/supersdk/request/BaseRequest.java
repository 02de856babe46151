/*
 * Collects request parameters as name-value pairs, signs them and joins them into a query string
 * for the request subclasses. A subclass first fills params: fillParams adds common and device
 * fields, while addCommonParams adds only the common ones. signParams or signAndEncodeParams then
 * sorts the pairs by name, hashes their values with a secret chosen by keyIndex and appends a sign
 * pair, and buildUrl joins everything onto a base address. The "r" pair carries keyIndex so the
 * receiver can use the same secret.
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseRequest<T>
{
	private String appid = KPSuperConstants.APPID;
	private String channelKey = KPSuperConstants.CHANNEL_KEY;
	private String channelName = KPSuperConstants.PARAM;
	private String devicetype = "android";
	private String gameId = KPSuperConstants.GAME_ID;
	private String gameserver = "";
	private String imei = KPSuperConstants.IMEI;
	/**
	 * No method empties this list, so pairs from earlier calls on the same instance stay and are
	 * signed and sent again.
	 */
	public List<NameValuePair> params = new ArrayList();
	protected Context mContext;
	private String sign;
	private String tag = KPSuperConstants.TAG;
	private String tagid = KPSuperConstants.TAG_ID;
	private String userOpenId = KPSuperConstants.USER_OPENID;
	private String userToken = KPSuperConstants.USER_TOKEN;
	private String version = KPSuperConstants.APP_VERSION;
	private String jarVersion = KPSuperConstants.JAR_VERSION;
	/**
	 * Chosen at random once per instance from the length of keys, and addCommonParams redraws it
	 * from the length of oauthkeys. The array indexed at signing must have more than keyIndex
	 * entries, or the lookup throws and surfaces as SdkException.
	 */
	private int keyIndex = new Random().nextInt(KPSuperConstants.keys.length);

	public BaseRequest(Context paramContext)
	{
		this.mContext = paramContext;
	}

	/**
	 * Adds the shared fields without device details and redraws keyIndex against oauthkeys,
	 * sending it as "r" for signAndEncodeParams. It must run before signing, because the sign
	 * covers these pairs. It returns null.
	 */
	public final T addCommonParams()
	{
		this.params.add(new BasicNameValuePair("devicetype", this.devicetype));
		this.params.add(new BasicNameValuePair("imei", this.imei));
		this.params.add(new BasicNameValuePair("tag", this.tag));
		this.params.add(new BasicNameValuePair("tagid", this.tagid));
		this.params.add(new BasicNameValuePair("gameserver", this.gameserver));
		this.params.add(new BasicNameValuePair("channelname", this.channelName));
		this.params.add(new BasicNameValuePair("version", this.version));
		this.params.add(new BasicNameValuePair("appid", this.appid));
		this.params.add(new BasicNameValuePair("channelkey", this.channelKey));
		this.params.add(new BasicNameValuePair("gameid", this.gameId));
		this.params.add(new BasicNameValuePair("jarver", this.jarVersion));
		this.params.add(new BasicNameValuePair("superjarver", this.jarVersion));
		this.keyIndex = new Random().nextInt(KPSuperConstants.oauthkeys.length);
		this.params.add(new BasicNameValuePair("r", this.keyIndex + ""));
		this.params.add(new BasicNameValuePair("token", this.userToken));
		this.params.add(new BasicNameValuePair("openid", this.userOpenId));
		return null;
	}

	/**
	 * Adds the shared fields, then eight device fields from KPAppSetting when a context is
	 * present; with a null context those fields are left out. paramObject is not read here, so
	 * subclasses append their own pairs afterwards. jarver is a fixed literal here, while
	 * superjarver carries jarVersion.
	 */
	public T fillParams(Object paramObject) throws SdkException {
		this.params.add(new BasicNameValuePair("devicetype", this.devicetype));
		this.params.add(new BasicNameValuePair("imei", this.imei));
		this.params.add(new BasicNameValuePair("tag", this.tag));
		this.params.add(new BasicNameValuePair("tagid", this.tagid));
		this.params.add(new BasicNameValuePair("gameserver", this.gameserver));
		this.params.add(new BasicNameValuePair("channelname", this.channelName));
		this.params.add(new BasicNameValuePair("version", this.version));
		this.params.add(new BasicNameValuePair("appid", this.appid));
		this.params.add(new BasicNameValuePair("channelkey", this.channelKey));
		this.params.add(new BasicNameValuePair("gameid", this.gameId));
		this.params.add(new BasicNameValuePair("jarver", "5.1.1"));
		this.params.add(new BasicNameValuePair("superjarver", this.jarVersion));
		// keyIndex is not redrawn here, so "r" keeps the index into keys chosen at construction,
		// which signParams uses.
		this.params.add(new BasicNameValuePair("r", this.keyIndex + ""));
		this.params.add(new BasicNameValuePair("token", this.userToken));
		this.params.add(new BasicNameValuePair("openid", this.userOpenId));
		if (this.mContext != null) {
			this.params.add(new BasicNameValuePair("devicebrandname", KPAppSetting.getInstance(this.mContext).loadKey("DeviceBrandName")));
			this.params.add(new BasicNameValuePair("devicename", KPAppSetting.getInstance(this.mContext).loadKey("DeviceName")));
			this.params.add(new BasicNameValuePair("resolution", KPAppSetting.getInstance(this.mContext).loadKey("Resolution")));
			this.params.add(new BasicNameValuePair("ostypeversion", KPAppSetting.getInstance(this.mContext).loadKey("OSTypeVersion")));
			this.params.add(new BasicNameValuePair("networktype", KPAppSetting.getInstance(this.mContext).loadKey("MobileNetworkTypeId")));
			this.params.add(new BasicNameValuePair("productsdkversion", KPAppSetting.getInstance(this.mContext).loadKey("ProductSDKVersion")));
			this.params.add(new BasicNameValuePair("devicemac", KPAppSetting.getInstance(this.mContext).loadKey("devicemac")));
			this.params.add(new BasicNameValuePair("networkoperator", KPAppSetting.getInstance(this.mContext).loadKey("networkoperator")));
		}
		return null;
	}

	public final String buildUrl(String paramString) {
		StringBuilder localStringBuilder = new StringBuilder(paramString);
		localStringBuilder.append("?");
		// Names go in as they are and each value passes through Utils.getUTF8XMLString. For base
		// "u" and pairs a=1, b=2 this builds "u?a=1&b=2&" before the last character is cut.
		for (int i = 0; i < this.params.size(); i++) {
			localStringBuilder.append(this.params.get(i).getName() + "=" + Utils.getUTF8XMLString(((NameValuePair)this.params.get(i)).getValue()) + "&");
		}
		// drop the trailing '&' (or the '?' when there are no params)
		return localStringBuilder.substring(0, -1 + localStringBuilder.length());
	}

	public final int getR() {
		return this.keyIndex;
	}

	public final String getSign() {
		return this.sign;
	}

	public final void setGameId(String paramString) {
		this.gameId = paramString;
	}

	public final void setGameserver(String paramString) {
		this.gameserver = paramString;
	}

	public final void setSign(String paramString) {
		this.sign = paramString;
	}

	/**
	 * Sorts the pairs by name, concatenates their values without separators, appends
	 * keys[keyIndex], and stores the MD5 of that as sign, which is then added as an unsorted last
	 * pair. For pairs b=2, a=1 and key k, the hashed text is "12k", so names do not enter the
	 * hash. Any exception is rethrown as SdkException.
	 */
	public T signParams()
			throws SdkException
	{
		try
		{
			String str1 = KPSuperConstants.keys[this.keyIndex];
			Collections.sort(this.params, new ParamNameComparator(this));
			StringBuilder localStringBuilder = new StringBuilder();
			for (int i = 0; i < this.params.size(); i++)
			{
				localStringBuilder.append(((NameValuePair)this.params.get(i)).getValue());
				LogUtil.out(((NameValuePair)this.params.get(i)).getName() + " ： " + ((NameValuePair)this.params.get(i)).getValue());
			}
			LogUtil.i("sign加密之前:" + localStringBuilder.toString());
			this.sign = MD5Util.MD5(localStringBuilder.toString() + str1);
			this.params.add(new BasicNameValuePair("sign", this.sign));
			for (int j = 0; j < this.params.size(); j++)
			{
				String str2 = ((NameValuePair)this.params.get(j)).getName();
				String str3 = ((NameValuePair)this.params.get(j)).getValue();
				this.params.remove(j);
				this.params.add(j, new BasicNameValuePair(str2, str3));
			}
			return null;
		} catch (Exception localException) {
			throw new SdkException(localException);
		}
	}

	/**
	 * Works like signParams, but it sorts with OAuthParamNameComparator and hashes the unencoded
	 * values with oauthkeys[keyIndex].
	 */
	public final T signAndEncodeParams() throws SdkException
	{
		try
		{
			String str1 = KPSuperConstants.oauthkeys[this.keyIndex];
			Collections.sort(this.params, new OAuthParamNameComparator(this));
			StringBuilder localStringBuilder = new StringBuilder();
			for (int i = 0; i < this.params.size(); i++)
			{
				localStringBuilder.append(((NameValuePair)this.params.get(i)).getValue());
				LogUtil.out(((NameValuePair)this.params.get(i)).getName() + " ： " + ((NameValuePair)this.params.get(i)).getValue());
			}
			LogUtil.out("sign加密之前:" + localStringBuilder.toString());
			this.sign = MD5Util.MD5(localStringBuilder.toString() + str1);
			this.params.add(new BasicNameValuePair("sign", this.sign));
			// replace every value with its encoded form
			for (int j = 0; j < this.params.size(); j++)
			{
				String str2 = ((NameValuePair)this.params.get(j)).getName();
				String str3 = Utils.getUTF8XMLString(((NameValuePair)this.params.get(j)).getValue());
				this.params.remove(j);
				this.params.add(j, new BasicNameValuePair(str2, str3));
			}
			return null;
		} catch (Exception localException) {
			throw new SdkException(localException);
		}
	}
}
