package com.beltato.supersdk.network;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.control.LogUploadTask;
import com.beltato.supersdk.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * Falls back to a backup host when a request fails
 */
public final class RetryApiClient extends ApiClient {

    /**
     * Generate error info
     *
     * @param e the failure of the request
     */
    private static String describeError(Exception e) {
        if (e instanceof SocketException) {
            return "请求错误:" + e.getMessage();
        }
        if (e instanceof UnknownHostException) {
            return "未知主机:" + e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return "连接超时:" + e.getMessage();
        }
        return "请求错误:" + e.getMessage();
    }

    /**
     * Get backup url
     *
     * @param paramString url
     * @return url with "try" before the host, or null for https urls, ip hosts and bad urls
     */
    private static String backupUrl(String paramString) {
        // A url containing "https" anywhere, not only in the scheme, gets no backup.
        if (!paramString.contains("https")) {
            URL localURL = null;
            try {
                localURL = new URL(paramString);
            } catch (MalformedURLException e) {
                return null;
            }
            String host = localURL.getHost();
            // A host made of three dotted groups of digits gets no backup. Any other host gets a
            // "try" prefix, e.g. host a.b.c becomes trya.b.c.
            boolean match = Pattern.compile("(\\d*\\.){3}\\d*").matcher(host).matches();
            if (!match) {
                // Only the first copy of the host text, the host itself, gets the prefix; the path
                // and query are left as they are.
                return paramString.replaceFirst(Pattern.quote(host), "try" + host);
            }
        }
        return null;
    }

    /**
     * With 0, the loop body runs once: the primary url once and, on failure, the backup url once.
     */
    private static final int RETRY_TIME = 0;

    @Override
    public final String getWithRetry(String url) throws SdkException {
        String backupUrl = backupUrl(url);
        SdkException exception = null;
        int retry = 0;
        while (retry <= RETRY_TIME) {
            try {
                return httpGet(url, 15000);
            } catch (Exception e) {
                // The cause passed on is the caught exception's own cause, which may be null.
                exception = new SdkException(describeError(e), e.getCause());
                if (backupUrl != null) {
                    try {
                        LogUtil.out("域名请求失败, 使用备用域名");
                        // The primary failure is reported before the backup is tried, whether or
                        // not the backup then succeeds.
                        LogUploadTask.reportGetError(url, "域名请求错误:" + exception.getMessage());
                        return httpGet(backupUrl, 15000);
                    } catch (Exception backupError) {
                        // the error of the first url is the one reported
                        exception = new SdkException(describeError(e), e.getCause());
                    }
                }
                retry++;
            }
        }
        // The loop runs at least once and leaves only by returning or by failing, so exception is
        // set here. The line below is reached only if RETRY_TIME were negative.
        if (exception != null) {
            throw exception;
        }
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }

    @Override
    public final String doPost(final String url, final List<NameValuePair> list) throws SdkException {
        // Same flow as getWithRetry, with the same 15 s timeout and the same backup url rule.
        String backupUrl = backupUrl(url);
        SdkException exception = null;
        int retry = 0;
        while (retry <= RETRY_TIME) {
            try {
                return doPost(url, list, 15000);
            } catch (Exception e) {
                exception = new SdkException(describeError(e), e.getCause());
                if (backupUrl != null) {
                    try {
                        LogUploadTask.reportPostError(url, list, "域名请求错误:" + exception.getMessage());
                        LogUtil.out("域名请求失败, 使用备用域名");
                        return doPost(backupUrl, list, 15000);
                    } catch (Exception backupError) {
                        // the error of the first url is the one reported
                        exception = new SdkException(describeError(e), e.getCause());
                    }
                }
                retry++;
            }
        }
        if (exception != null) {
            throw exception;
        }
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }
}
