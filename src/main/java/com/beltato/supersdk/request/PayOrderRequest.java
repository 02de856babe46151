/*
 * Builds the final payment URL and does not send anything itself. Order fields from PayParams, the
 * pay type and a device flag are appended to the base parameters, and BaseRequest.buildUrl joins
 * them onto the address stored under key "125". payWithType sets payType before building.
 * fillParams builds with whatever payType was last set, which starts as null and is then sent as
 * the text "null".
 */
package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 入参之后返回最终充值的URL
 * 
 */
public final class PayOrderRequest extends BaseRequest {

	/**
	 * 充值方式
	 */
	private String payType = null;

	public PayOrderRequest(Context context) {
		super(context);
	}

	/**
	 * 执行请求
	 * 
	 * @return 返回最终充值的url
	 * @throws com.beltato.supersdk.async.SdkException
	 */
	private String runRequest() throws SdkException {
		// The base signing step runs on the parameters already collected, before the URL is built
		// from them.
		super.signParams();// 调用BaseRequest实例type参数

		String address = NetAddressUriSetting.getInstance(mContext).loadKey(
				"125");

		// 返回的是url。
		return buildUrl(address);
	}

	/**
	 * 请求参数
	 * 
	 * @param paramsObj
	 * @return 最终充值的url
	 * @throws com.beltato.supersdk.async.SdkException
	 */
	private String runRequest(Object paramsObj) throws SdkException {

		PayParams args = (PayParams) paramsObj;

		List<NameValuePair> params_list = new ArrayList<NameValuePair>();

		// The amount is turned into text by string concatenation, so whatever getAmount returns is
		// sent in its toString form.
		params_list.add(new BasicNameValuePair("amount", "" + args.getAmount()));

		/***
		 * 添加充值订单入参
		 */
		params_list.add(new BasicNameValuePair("orderid", args.getOrderid()));

		/***
		 * 入参游戏名称
		 */
		params_list.add(new BasicNameValuePair("gamename", args.getGamename()));

		/***
		 * 入参游戏角色名称
		 */
		params_list
				.add(new BasicNameValuePair("rolename", args.getRolename()));

		/***
		 * 入参游戏服务器
		 */
		setGameserver(args.getGameserver());

		/***
		 * 指定充值方式type参数。
		 */
		params_list.add(new BasicNameValuePair("paytype", "" + payType));

		// isvm is "1" when TelephoneUtil.isTianTianOrBeltaTo reports true for this context, and
		// "0" otherwise.
		params_list.add(new BasicNameValuePair("isvm",""+(TelephoneUtil.isTianTianOrBeltaTo(mContext)?"1":"0")));
		// The base parameters are filled from the PayParams object first. params_list is appended
		// after them, so the order-specific pairs come last in params.
		super.fillParams(args);// 入参

		params.addAll(params_list);// 将入参添加到集合中

		// 执行请求
		return runRequest();
	}

	@Override
	public final Object signParams() throws SdkException {
		return runRequest();
	}

	@Override
	public final Object fillParams(Object args) throws SdkException {
		return runRequest(args);
	}

	/**
	 * 指定充值方式后入参
	 */
	public final String payWithType(PayParams args, String payType)
			throws SdkException {

		// Kept in the field so runRequest(Object) can read it. It stays set for later fillParams
		// calls on the same instance.
		this.payType = payType;

		return runRequest(args);

	}
}
