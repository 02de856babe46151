/*
 * Creates a payment order by posting order fields to the address stored under key "76" and returns
 * the raw response text. submit reads a String map from the caller and copies six fields into
 * pairs. It then sets the game server, adds the base parameters and the pairs, and calls
 * requestText. requestText runs the base signing step and posts params to the loaded address as
 * is, without buildUrl.
 */
package com.zalrezo.pay.request;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.ParamsBuilder;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单生成请求处理
 * 
 * 
 */
public final class PaymentOrderRequest extends ParamsBuilder {

	@Override
	public final Object addBaseParams(Object object) throws BaseException {
		return submit(object);
	}

	@Override
	public final Object signAndEncode() throws BaseException {
		return requestText();
	}

	public PaymentOrderRequest(Context context) {
		super(context);
	}

	public final String submit(Object object) throws BaseException {
		try {
			// Unchecked cast: any other argument type throws ClassCastException, which the catch
			// below wraps.
			HashMap<String,String> objectHash=(HashMap<String,String>)object;
			List<NameValuePair> lists = new ArrayList<NameValuePair>();
			// A missing map key yields a pair whose value is null.
			lists.add(new BasicNameValuePair("amount", objectHash.get("amount")));
			lists.add(new BasicNameValuePair("orderid", objectHash.get("orderid")));
			lists.add(new BasicNameValuePair("gamename", objectHash.get("gamename")));
			lists.add(new BasicNameValuePair("rolename",objectHash.get("rolename")));
			lists.add(new BasicNameValuePair("pay", objectHash.get("pay")));
			// Concatenating with "" turns a missing gamegoodsid into the text "null". The pair is
			// named goodsid even though it is read from gamegoodsid.
			lists.add(new BasicNameValuePair("goodsid", ""+(String) objectHash.get("gamegoodsid")));
			setGameserver(objectHash.get("gameserver"));
			// Base parameters are added before the six order pairs, so they precede them in
			// params.
			super.addBaseParams(object);
			this.params.addAll(lists);
			return requestText();
		} catch (Exception e) {
			// Every exception in submit reaches the caller as a BaseException wrapping the
			// original.
			throw new BaseException(e);
		}
	}

	/**
	 * 执行请求并返回数据
	 * 
	 * @return 
	 * @throws BaseException
	 */
	private String requestText() throws BaseException {
		super.signAndEncode();
		String url = NetAddressUriSetting.getInstance(mContext)
				.loadKey("76");
		// No "timeout" check: the reply text is returned exactly as doPost gives it.
		return HttpToolkit.getInstance().doPost(url, params);		
	}
}
