package com.beltato.supersdk.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 后台线程执行请求, 结果回调到主线程
 */
public class AsyncHttpClient {

    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        new Thread() {
            @Override
            public void run() {
                HttpClient client = null;
                try {
                    HttpPost post = new HttpPost(url);
                    if (params != null) post.setEntity(params.getEntity());
                    client = SSLSocketFactoryEx.getNewHttpClient();
                    HttpResponse response = client.execute(post);
                    final int statusCode = response.getStatusLine().getStatusCode();
                    final String content = EntityUtils.toString(response.getEntity(), "UTF-8");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(statusCode, content);
                        }
                    });
                } catch (Exception e) {
                    Log.e("AsyncHttpClient", "post " + url + " failed", e);
                } finally {
                    if (client != null) client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }
}
