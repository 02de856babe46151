package com.beltato.supersdk.utils.http;

/**
 * AsyncHttpClient 的回调, 在主线程执行
 */
public class AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, String content) {
    }
}
