/*
 * Hooks for one request: a setup step, background work that may throw SdkException, and three
 * outcome callbacks.
 */
package com.beltato.supersdk.callback;

import com.beltato.supersdk.async.SdkException;

public interface BaseRequestCallBack {
    void onPreExecute();

    Object doInBackground()throws SdkException;

    void onSuccess(Object object);

    void onfailure(Object object);

    void onCancle(Object object);
}
