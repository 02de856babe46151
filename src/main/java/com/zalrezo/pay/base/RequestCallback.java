package com.zalrezo.pay.base;

/**
 * 文件描述: 请求回调，由 CallbackTask、HttpRequestTask、NetRequestTask、RequestTask 调用
 */
public interface RequestCallback
{

	void onPreExecute();

	Object doInBackground() throws BaseException;

	void onSuccess(Object result);

	void onfailure(Object result);

	void onCancle(Object result);

}
