/*
 * Sends HTTP GET and form-encoded POST requests, parses JSON replies into ResultWrapper objects
 * and checks reply signatures. Each request builds its own client from SSLSocketFactoryEx, waits
 * at most 15000 ms to connect and to read, and shuts the client down when done. The instance
 * methods retry the static request methods up to three times and turn repeated failure into
 * SdkException. A caller then passes the reply text to parseWrapper or parseEncrypted, and can
 * check the parsed wrapper with verifySign or verifySuperSign.
 */
package com.beltato.supersdk.network;

import android.content.Context;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.http.SSLSocketFactoryEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class ApiClient {
    /**
     * Lazily created on the first getInstance call and reused after that.
     */
    private static ApiClient sInstance;
    /**
     * Lazily created by getSubInstance; it holds a LoggingApiClient, which the field type shows is
     * an ApiClient subclass.
     */
    private static ApiClient sAltInstance;

    /**
     * Returns the first successful body from httpGet; with count at 0, 1 and 2, that makes at most
     * three attempts.
     */
    public String getWithRetry(String url) throws SdkException {
        int count = 0;
        // Every exception counts as one failed attempt, whatever its type, so a non-200 status is
        // retried just like a timeout.
        while (count < 3) {
            try {
                return httpGet(url, 15000);
            } catch (Exception e) {
                count++;
            }
        }
        // Reached only after the third failure; the causes of the earlier failures are dropped.
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }

    /**
     * Reads the whole body as UTF-8 when the status is 200. Connection and socket timeouts are
     * fixed at 15000 ms whatever timeOut says, and every failure is rethrown with the same
     * user-facing network message.
     */
    public static String httpGet(String url, int timeOut) throws Exception {
        int HttpResultCode = 0;
        InputStream in = null;
        BufferedReader br = null;
        String ret = "";
        HttpClient httpClient = null;
        try {
            // The URL is passed through DesUtil.encode before it is logged, and any failure while
            // logging is ignored so it cannot stop the request.
            LogUtil.i("Get请求地址：   " + DesUtil.encode(url));
        } catch (Exception e) {
        }
        try {
            // A fresh client per call, which the finally block shuts down, so no connections are
            // kept between requests.
            httpClient = SSLSocketFactoryEx.getNewHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            HttpGet httpGet = new HttpGet();
            httpGet.setURI(new URI(url));
            HttpResponse response = httpClient
                    .execute(httpGet);
            HttpResultCode = response.getStatusLine().getStatusCode();
            if (HttpResultCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                in = entity.getContent();
                br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // The separator is added after every line, including the last, so body "a", "b"
                // comes back as "a\nb\n" on a platform that uses "\n".
                String NL = System.getProperty("line.separator");
                while ((line = br.readLine()) != null) {
                    sb.append(line + NL);
                }
                br.close();
                ret = sb.toString();
                LogUtil.i("  Get请求返回：    " + ret);

            } else {
                LogUtil.i("  Get  httpCode：   " + HttpResultCode);
                // A non-200 status is made into a SocketTimeoutException, which the matching catch
                // below then rethrows with the network message.
                throw new SocketTimeoutException();
            }

        } catch (SocketException e) {
            throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (UnknownHostException e) {
            throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (SocketTimeoutException e) {
            throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (Exception e) {
            // The type of any other failure is lost here, and the caller sees a plain Exception.
            throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {

                }

            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return ret;
    }

    /**
     * Has the same three-attempt retry as getWithRetry, delegating each attempt to the static
     * three-argument doPost.
     */
    public String doPost(String url, List<NameValuePair> nvps)
            throws SdkException {
        int count = 0;
        while (count < 3) {
            try {
                return doPost(url, nvps, 15000);
            } catch (Exception e) {
                count++;
            }
        }
        throw new SdkException("您的网络不稳定，请确认网络环境后再尝试");
    }

    /**
     * Posts nvps as a UTF-8 form body; when nvps is null, the body is empty. The timeOut argument
     * is not read: both timeouts are set to 15000 ms.
     */
    public static String doPost(String url, List<NameValuePair> nvps,
                                int timeOut) throws Exception {
        HttpPost httpPost = new HttpPost(url);
        if (nvps != null) {
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
                // Builds a query-string form of the URL for logging only, e.g. url "u" with pairs
                // a=1 and b=2 gives "u?a=1&b=2"; the request itself still sends the pairs in the
                // body.
                String nvpsaddress = url + "";
                for (int i = 0; i < nvps.size(); i++) {
                    if (i == 0) {
                        nvpsaddress += "?" + nvps.get(i).getName() + "="
                                + nvps.get(i).getValue();
                    } else {
                        nvpsaddress += "&" + nvps.get(i).getName() + "="
                                + nvps.get(i).getValue();
                    }
                }
                // A logging failure is swallowed so that it cannot abort building the request.
                try {
                    LogUtil.i("  post请求拼接地址：   " + DesUtil.encode(nvpsaddress));
                } catch (Exception e) {
                }
            } catch (UnsupportedEncodingException e) {
                throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
            } catch (IllegalStateException e) {
                throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
            } catch (Exception e) {
                throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
            }
        } else {
            try {
                LogUtil.i("  post请求拼接地址：   " + DesUtil.encode(url));
            } catch (Exception e) {
            }
        }
        int statusCode;
        String result = "";

        HttpClient httpClient = null;
        try {
            try {
                httpClient = SSLSocketFactoryEx.getNewHttpClient();
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
                // Exceptions thrown here go through the inner catches first and then through the
                // outer catches.
                HttpResponse response = httpClient.execute(httpPost);
                statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    result = EntityUtils.toString(response.getEntity());
                    LogUtil.i("  post请求返回：   " + DesUtil.encode(result));
                } else {
                    LogUtil.i("  post  httpCode：   " + statusCode);
                    // This is not an IOException, so it escapes the inner catches, and the outer
                    // catch of Exception replaces its message.
                    throw new Exception("您的网络异常，请确认网络环境后再尝试");
                }
            } catch (UnknownHostException e) {
                throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
            } catch (IOException e) {
                // Because this rethrow and the UnknownHostException above are caught again by the
                // outer catch of Exception, callers see them as a plain Exception.
                throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (IllegalStateException e) {
            // An IllegalStateException raised while executing is not an IOException, so it reaches
            // this catch and keeps its type.
            throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
        } catch (Exception e) {
            throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
        }

        return result;
    }

    /**
     * Lazily creates the alternate client on the first call and returns the same object on later
     * calls.
     */
    public static ApiClient getSubInstance() {
        if (sAltInstance == null) {
            sAltInstance = new LoggingApiClient();
        }
        return sAltInstance;
    }


    /**
     * Lazily creates the shared ApiClient on the first call and returns the same object on later
     * calls.
     */
    public static ApiClient getInstance() {
        if (sInstance == null) {
            sInstance = new ApiClient();
        }
        return sInstance;
    }

    /**
     * Parses only the outer ResultWrapper and leaves its data as the JSON parser built it. It
     * returns null for null or empty input and for any parse failure, which is logged.
     */
    public static ResultWrapper parseWrapper(String result, Class<?> clazz) {
        ResultWrapper wrapper = null;
        if (result == null || result.equals("")) return null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Unknown JSON fields are ignored, so new fields sent by the server do not make
            // parsing fail.
            mapper.getDeserializationConfig().set(
                    DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                    false);
            /**
             * 解析ResultWrapper数据对象
             */
            wrapper = mapper.readValue(result.getBytes(), ResultWrapper.class);
        } catch (JsonParseException e) {
            LogUtil.e(e.getMessage());
        } catch (JsonMappingException e) {
            LogUtil.out("服务端有未知字段返回 : JsonMappingException: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.out("服务端有未知字段返回 : IllegalArgumentException: "
                    + e.getMessage());
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return wrapper;
    }

    /**
     * Parses the outer wrapper, then decodes its data field with DesUtil and parses the decoded
     * text as clazz, so afterwards getData holds a clazz instance.
     */
    public static ResultWrapper parseEncrypted(String result, Class<?> clazz) {
        ResultWrapper wrapper = null;
        if (result == null || result.equals("")) return null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            mapper.getDeserializationConfig().set(
                    DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                    false);
            /**
             * 解析ResultWrapper数据对象
             */
            wrapper = mapper.readValue(result.getBytes(), ResultWrapper.class);
            /**
             * 解析data数据对象
             */
            String decodeData = DesUtil.decode((String) wrapper.getData());
            LogUtil.out("解密之后 ：   " + decodeData);
            // Replaces the encoded string with the typed object; if this step fails, the wrapper
            // is still returned with its data unchanged.
            wrapper.setData(mapper.readValue(decodeData.getBytes(), clazz));
        } catch (Exception e) {
            // Every failure only logs; the method returns null when the outer parse failed, and
            // otherwise the partly filled wrapper.
            LogUtil.e(e.getMessage());
        }

        return wrapper;
    }

    /**
     * Recomputes the signature on the client and compares it with the server's sign. A mismatch is
     * logged with both values, encoded, and shown to the user as a toast. The sign must not be
     * null, because equals is called on it.
     */
    public static boolean verifySign(ResultWrapper wrapper, Context context) {
        int sign2 = wrapper.getR();
        int code = wrapper.getCode();
        String sign1 = wrapper.getSign();

        SDKCJEncrypt obj = new SDKCJEncrypt();
        // The signed text is the reply code followed by KPSuperConstants.TAG and
        // KPSuperConstants.IMEI, so all three must match what the server used.
        obj.setSource(code + KPSuperConstants.TAG + KPSuperConstants.IMEI);
        obj.setCryptType(6);
        // The wrapper's R value is passed as the index, so the same code can give different
        // signatures for different R.
        obj.setIndex(sign2);
        String sign22 = SDKEncryptJni.getInstance().Encrypt(obj, null);
        // Compares exact strings; any difference, including case, fails verification.
        if (sign1.equals(sign22)) {
            return true;
        } else {
            // Collects both signatures and every input to the signature so that a mismatch can be
            // diagnosed from the log.
            String logMessage = new StringBuilder()
                    .append("服务端签名：").append(sign1).append("   客户端签名：")
                    .append(sign22).append("   wrapper.getCode():")
                    .append(wrapper.getCode()).append("   TAG:")
                    .append(KPSuperConstants.TAG)
                    .append("   IMEI:").append(KPSuperConstants.IMEI)
                    .append("  R:").append(wrapper.getR()).toString();
            try {
                LogUtil.e("签名验证失败："
                        + DesUtil.encode(logMessage));
            } catch (Exception e) {
                LogUtil.e("签名验证失败日志输出异常："
                        + e.getMessage());
            }
            // The toast needs a Context that is valid for showing UI.
            ToastUtil.showToast("签名验证失败！", context);
            return false;
        }
    }

    /**
     * Computes and compares the signature exactly as verifySign does; only the log messages
     * differ.
     */
    public static boolean verifySuperSign(ResultWrapper wrapper, Context context) {
        int sign2 = wrapper.getR();
        int code = wrapper.getCode();
        String sign1 = wrapper.getSign();

        SDKCJEncrypt obj = new SDKCJEncrypt();
        obj.setSource(code + KPSuperConstants.TAG + KPSuperConstants.IMEI);
        obj.setCryptType(6);
        obj.setIndex(sign2);
        String sign22 = SDKEncryptJni.getInstance().Encrypt(obj, null);
        // When the signatures match, it returns at once without logging or showing a toast.
        if (sign1.equals(sign22)) {
            return true;
        } else {
            String logMessage = "服务端签名："
                    + sign1 + "   客户端签名：" + sign22 + "   wrapper.getCode():"
                    + wrapper.getCode() + "   TAG:" + KPSuperConstants.TAG + "   IMEI:"
                    + KPSuperConstants.IMEI + "  R:" + wrapper.getR();
            try {
                LogUtil.e("超级SDK签名验证失败:"
                        + DesUtil.encode(logMessage));
            } catch (Exception e) {
                LogUtil.e("超级SDK签名验证日志输出异常:"
                        + e.getMessage());
            }
            ToastUtil.showToast("签名验证失败！", context);
            return false;
        }
    }

}
