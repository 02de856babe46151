/*
 * Passes each GET and POST to a RetryApiClient. When the call still fails with an SdkException, it
 * reports the url, any POST parameters and the message through LogUploadTask, then rethrows that
 * same exception.
 */
package com.beltato.supersdk.network;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.control.LogUploadTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Reports failed requests before passing the error on
 */
public final class LoggingApiClient extends ApiClient {

    private RetryApiClient delegate = new RetryApiClient();

    @Override
    public final String getWithRetry(String url) throws SdkException {
        try {
            return delegate.getWithRetry(url);
        } catch (SdkException e) {
            try {
                // Appending "" turns a null message into the text "null"; any exception from
                // reporting is swallowed, so the caller still gets the original error.
                LogUploadTask.reportGetError(url, e.getMessage() + "");
            } catch (Exception ee) {
            }
            throw e;
        }
    }

    @Override
    public final String doPost(String url, List<NameValuePair> list) throws SdkException {
        try {
            return delegate.doPost(url, list);
        } catch (SdkException e) {
            try {
                LogUploadTask.reportPostError(url, list, e.getMessage() + "");
            } catch (Exception ee) {
            }
            throw e;
        }
    }
}
