package com.beltato.supersdk.utils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.protocol.HTTP;

/**
 * AsyncHttpClient 请求参数, 以表单形式提交
 */
public class RequestParams {
    protected List<NameValuePair> params = new ArrayList<NameValuePair>();

    HttpEntity getEntity() throws Exception {
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }
}
