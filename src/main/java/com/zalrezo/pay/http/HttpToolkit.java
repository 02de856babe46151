/*
 * Sends HTTP GET and POST requests for the payment module, building a fresh client from
 * SSLSocketFactoryEx on every call and returning the response body as a string when the status is
 * 200, or raising an exception with a fixed Chinese network-error message otherwise. The
 * two-argument doGet and doPost forms retry up to three times with the 15-second default timeout
 * before giving up with a BaseException. Multipart uploads use a fixed 150-second timeout and are
 * attempted once. Response strings are then parsed by the Jackson-based converters into
 * ResultWrapper or UCResultWrapper, some after decoding the data field with DesUtil. checkSign and
 * checkSignBySuper compare the wrapper's sign with one computed through the native encryption
 * library, and one shared instance is created lazily by getInstance.
 */
package com.zalrezo.pay.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.constants.PayConstants;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.util.Log;
import com.beltato.supersdk.utils.http.AsyncHttpClient;
import com.beltato.supersdk.utils.http.AsyncHttpResponseHandler;
import com.beltato.supersdk.utils.http.RequestParams;
import com.beltato.supersdk.utils.http.SSLSocketFactoryEx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * http请求工具类
 *
 */
public class HttpToolkit {
	
	/**
	 * Shared instance. It actually holds a HttpToolKitDeepSwitcher, so every instance call made
	 * through getInstance dispatches to that subclass.
	 */
	private static HttpToolkit instance;

	/**
	 * 超时
	 */
	public static final String TIMEOUT = "timeout";
	/**
	 * 默认超时时间
	 */
	protected static final int DEFAULT_TIMEOUT = 15 * 1000;


	/**
	 * On the first call, builds the HttpToolKitDeepSwitcher and logs its creation; later calls
	 * return that same object.
	 */
	@SuppressWarnings("static-access")
	public static HttpToolkit getInstance(){
		if(instance==null){
			instance = new HttpToolKitDeepSwitcher();//域名自动切换功能
			Log.e("csl_urlswitcher", "创建switcher");
		}
		return instance;
	}


	/**
	 * get方式访问url，失败时最多尝试3次
	 *
	 * @throws BaseException 3次均失败
	 */
	public String doGet(String url) throws BaseException {
		// Each attempt uses DEFAULT_TIMEOUT of 15000 ms for both connecting and reading. Any
		// exception, including a non-200 status that doGet turns into a timeout, moves on to the
		// next attempt, and the cause is discarded.
		for (int i = 0; i < 3; i++) {
			try {
				return doGet(url, DEFAULT_TIMEOUT);
			} catch (Exception e) {
				continue;
			}
		}
		// Reached only after all three attempts have thrown.
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}

	/**
	 * get方式访问url
	 *
	 * @param uri
	 * @param timeout 超时时长
	 * @throws java.net.SocketTimeoutException 超时异常
	 * @throws java.net.SocketException
	 */
	public String doGet(String uri, int timeout) throws Exception {
		HttpClient httpClient = null;
		try {
			// The URL is logged only after DesUtil.encode; if encoding throws, the log line is
			// skipped and the request still proceeds.
			LogUtil.i("Get请求地址：   "+DesUtil.encode(uri));
		} catch (Exception e) {
		}

		HttpGet httpGet = new HttpGet();
		BufferedReader br = null;
		try {
			// A new client is built on every call, and the same timeout value in milliseconds is
			// used for both connect and socket read.
			httpClient = SSLSocketFactoryEx.getNewHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
			httpGet.setURI(new URI(uri));
			HttpResponse resp = httpClient.execute(httpGet);
			final int httpCode = resp.getStatusLine().getStatusCode();
			// Any status other than 200 is raised as a SocketTimeoutException, which the matching
			// catch below rethrows with the uniform message.
			if (httpCode != 200) {
				LogUtil.i("  Get  httpCode：   " + httpCode);
				throw new java.net.SocketTimeoutException();
			} else {
				HttpEntity entity = resp.getEntity();
				InputStream is = entity.getContent();
				br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			}

		} catch (SocketException e) {
			// Each catch rethrows the same exception type with a fixed message, so callers can
			// still tell the type apart but lose the original message and stack.
			throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (UnknownHostException e) {
			throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		} finally {
			// The client is shut down here only when no reader was created. On success it must
			// stay open so the body can still be read below, and the later finally closes it.
			if (br == null && httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Each line is followed by the platform line separator, so a body "a\nb" becomes
		// "a"+sep+"b"+sep, and an empty body gives "".
		StringBuffer sb = new StringBuffer("");
		try {
			String line = null;
			String newLine = System.getProperty("line.separator");

			while ((line = br.readLine()) != null) {
				sb.append(line + newLine);
			}
			br.close();
			LogUtil.i("  Get请求返回：    " + sb.toString());
		} catch (SocketException e) {
			throw new SocketException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (UnknownHostException e) {
			throw new UnknownHostException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		} finally {
			// The reader is closed again after the close in the try block; closing a
			// BufferedReader twice does nothing.
			try {
				br.close();
			} catch (IOException e) {
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return sb.toString();
	}

	/**
	 * post方式请求服务器，失败时最多尝试3次
	 *
	 * @param url
	 * @param nameValuePairs
	 * @throws BaseException
	 */
	public String doPost(String url, List<NameValuePair> nameValuePairs) throws BaseException {
		// Same three-attempt pattern as doGet, resending the same nameValuePairs each time.
		for (int i = 0; i < 3; i++) {
			try {
				return doPost(url, nameValuePairs, DEFAULT_TIMEOUT);
			} catch (Exception e) {
				continue;
			}
		}
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}


	/**
	 * post方式请求服务器
	 *
	 * @param url 地址
	 * @param nameValuePairs 请求参数
	 * @param timeout 超时时长
	 * @throws Exception 网络异常
	 */
	@SuppressWarnings("deprecation")
	public String doPost(String url, List<NameValuePair> nameValuePairs, int timeout) throws Exception {
		HttpClient httpClient = null;
		HttpPost httpPost = new HttpPost(url);
		try {
			if (nameValuePairs != null) {
				// Parameters go in a UTF-8 form body. postTg is only a query-string style copy
				// used for logging, with values not URL-encoded; for example, pairs a=1 and b=2
				// give url?a=1&b=2.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				String postTg = url;
				for (int i = 0; i < nameValuePairs.size(); i++) {
					if (i == 0) {
						postTg += "?" + nameValuePairs.get(i).getName() + "=" + nameValuePairs.get(i).getValue();
					} else {
						postTg += "&" + nameValuePairs.get(i).getName() + "=" + nameValuePairs.get(i).getValue();
					}
				}
				try {
					LogUtil.i("  post请求拼接地址：   "+DesUtil.encode(postTg));
				} catch (Exception e) {
				}
			} else {
				try {
					LogUtil.i("  post请求拼接地址：   "+DesUtil.encode(url));
				} catch (Exception e) {
				}
			}
			try {
				httpClient = SSLSocketFactoryEx.getNewHttpClient();
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
				HttpResponse response = httpClient.execute(httpPost);
				// EntityUtils.toString uses the charset from the response Content-Type and falls
				// back to ISO-8859-1 when none is given.
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					LogUtil.i("  post请求返回：   " + DesUtil.encode(result));
					return result;
				} else {
					LogUtil.i("  post  httpCode：   " + response.getStatusLine().getStatusCode());
					// This plain Exception is not matched by the inner catches, so the outer
					// catch-all rewraps it with the "unstable" message. The rethrown
					// UnknownHostException and IOException end up there too, so most failures
					// reach the caller as a plain Exception.
					throw new Exception("您的网络异常，请确认网络环境后再尝试");
				}
			} catch (UnknownHostException e) {
				throw new UnknownHostException("您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e) {
				throw new IOException("您的网络不稳定，请确认网络环境后再尝试");
			} finally {
				// Runs on success as well, after the body has already been read into result.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedEncodingException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			throw new IllegalStateException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			throw new Exception("您的网络不稳定，请确认网络环境后再尝试");
		}

	}

	/**
	 * post方式提交文本
	 */
	public String doPostString(String url, String data) throws BaseException {
		// A single attempt with the default timeout; unlike doGet and doPost, there is no retry.
		return doPostString(url, data, DEFAULT_TIMEOUT);
	}

	/**
	 * post方式提交文本
	 */
	@SuppressWarnings("deprecation")
	private String doPostString(String url, String data, int timeout) throws BaseException {
		HttpClient httpClient = null;
		HttpPost httpPost = new HttpPost(url);

		try {
			// A null data posts a request with no body.
			if (data != null) {
				StringEntity stringEntity = new StringEntity(data, HTTP.UTF_8);
				httpPost.setEntity(stringEntity);
			}
			try {
				httpClient = SSLSocketFactoryEx.getNewHttpClient();
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					// The response is logged as-is here, not passed through DesUtil.encode.
					LogUtil.out(result);
					return result;
				} else {
					// Whichever inner branch fails, the outer catches make every failure of this
					// method reach the caller as a BaseException.
					throw new BaseException("您的网络异常，请确认网络环境后再尝试");
				}
			} catch (UnknownHostException e) {
				throw new BaseException("您的网络异常，请确认网络环境后再尝试");
			} catch (IOException e) {
				throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} catch (UnsupportedCharsetException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (Exception e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}

	}

	/**
	 * post方式提交文件
	 */
	public void doPostFile(String url, RequestParams params) {
		// Fire-and-forget: a new AsyncHttpClient posts the params, and the handler only calls the
		// default onSuccess, so the caller gets neither the result nor any error.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

			}
		});
	}


	/**
	 * POST 提交文件
	 *
	 * @param url 提交的url
	 * @param params 提交数据
	 * @param filePath 文件存放路径
	 */
	public static String doPostFile(String url, Map<String, String> params, String filePath) throws BaseException {

		HttpPost request = new HttpPost(url);
		// Each map entry becomes a UTF-8 text part named by its key, and the file, when a path is
		// given, goes in a part named "file".
		MultipartEntity multiPartEntity = new MultipartEntity();
		if (null != params && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				StringBody stringBody;
				try {
					stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new BaseException("您的网络异常，请确认网络环境后再尝试");
				}
				multiPartEntity.addPart(entry.getKey(), stringBody);
			}
		}
		// A null or empty path sends only the text parts.
		if (!TextUtils.isEmpty(filePath)) {
			FileBody fileBody = new FileBody(new File(filePath));
			multiPartEntity.addPart("file", fileBody);
		}

		request.setEntity(multiPartEntity);

		String result = null;
		try {
			// Uploads use a fixed 150 * 1000 = 150000 ms connect and read timeout instead of
			// DEFAULT_TIMEOUT, and are attempted once.
			HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 150 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 150 * 1000);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				throw new BaseException("您的网络异常，请确认网络环境后再尝试");
			}
		} catch (ClientProtocolException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IOException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}

		return result;
	}

	/**
	 * 上传图片
	 *
	 * @param url 提交的url
	 * @param params 提交数据
	 * @param filePath 文件存放路径
	 */
	public static String doPostImageFile(String url, Map<String, String> params, String filePath) throws BaseException {

		// Builds and sends the request exactly as the Map-based doPostFile does; the only
		// difference is the LogUtil.out calls.
		HttpPost request = new HttpPost(url);
		MultipartEntity multiPartEntity = new MultipartEntity();
		if (null != params && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				StringBody stringBody;
				try {
					stringBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new BaseException("您的网络异常，请确认网络环境后再尝试");
				}
				multiPartEntity.addPart(entry.getKey(), stringBody);
				// Each text part is logged in plain key=value form, while the file part is logged
				// only as "file=".
				LogUtil.out(entry.getKey()+"="+entry.getValue());
			}
		}
		if (!TextUtils.isEmpty(filePath)) {
			FileBody fileBody = new FileBody(new File(filePath));
			multiPartEntity.addPart("file", fileBody);
			LogUtil.out("file=");
		}

		request.setEntity(multiPartEntity);

		String result = null;
		try {
			HttpClient httpClient = SSLSocketFactoryEx.getNewHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 150 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 150 * 1000);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				throw new BaseException("您的网络异常，请确认网络环境后再尝试");
			}
		} catch (ClientProtocolException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IOException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		} catch (IllegalStateException e) {
			throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
		}

		return result;
	}

	/**
	 * @describe 简述 签名验证
	 */
	public static boolean checkSign(ResultWrapper wrapper, Context context) {
		// The expected sign is recomputed on the client. The source is the response code
		// concatenated with PayConstants.TAG and PayConstants.IMEI (code 0 gives "0"+TAG+IMEI),
		// passed with crypt type 6 and the server-supplied index r.
		int cryptIndex = wrapper.getR();
		int responseCode = wrapper.getCode();
		String responseTag = wrapper.getSign();
		SDKCJEncrypt en = new SDKCJEncrypt();
		en.setSource(responseCode + PayConstants.TAG + PayConstants.IMEI);
		en.setCryptType(6);
		en.setIndex(cryptIndex);
		String token = SDKEncryptJni.getInstance().Encrypt(en, null);
		// A null sign in the wrapper makes this throw NullPointerException instead of returning
		// false.
		if (responseTag.equals(token)) {
			return true;
		} else {
			// On a mismatch, both signs and the inputs are logged only after DesUtil.encode, and a
			// toast is shown through the given context before false is returned.
			String str = "服务端签名：" + responseTag + "   客户端签名：" + token + "   wrapper.getCode():"
					+ wrapper.getCode() + "   TAG:" + PayConstants.TAG + "   IMEI:" + PayConstants.IMEI + "  R:"
					+ wrapper.getR();

			try {
				LogUtil.e("签名验证失败：" + DesUtil.encode(str));
			} catch (Exception e) {
				LogUtil.e("签名验证失败日志输出异常：" + e.getMessage());
			}
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}
	}

	/**
	 * 超级验签
	 *
	 * @param wrapper
	 * @param context
	 */
	public static boolean checkSignBySuper(ResultWrapper wrapper, Context context, String tag, String imei) {
		// Same check as checkSign, but the tag and imei used in the signed source come from the
		// caller instead of PayConstants.
		int cryptIndex = wrapper.getR();
		int responseCode = wrapper.getCode();
		String responseTag = wrapper.getSign();
		SDKCJEncrypt en = new SDKCJEncrypt();
		en.setSource(responseCode + tag + imei);
		en.setCryptType(6);
		en.setIndex(cryptIndex);
		String token = SDKEncryptJni.getInstance().Encrypt(en, null);
		if (responseTag.equals(token)) {
			return true;
		} else {
			String str = "服务端签名：" + responseTag + "   客户端签名：" + token + "   wrapper.getCode():"
					+ wrapper.getCode() + "   TAG:" + PayConstants.TAG + "   IMEI:" + PayConstants.IMEI + "  R:"
					+ wrapper.getR();
			try {
				LogUtil.e("超级SDK签名验证失败:" + DesUtil.encode(str));
			} catch (Exception e) {
				LogUtil.e("超级SDK签名验证日志输出异常:" + e.getMessage());
			}
			ToastUtil.showToast("签名验证失败！", context);
			return false;
		}
	}

	/**
	 * @describe简述 json数据转换为实体
	 */
	public static ResultWrapper dataSwitch(String content, Class<?> clazz) {
		// Returns null for null or empty content. Every parse exception is logged and swallowed,
		// so failures also come back as null or as a partly converted wrapper.
		ResultWrapper resultWrapper = null;
		if (content != null && !content.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				// Unknown JSON properties are ignored, so extra fields from the server do not fail
				// the parse.
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				resultWrapper = mapper.readValue(content.getBytes(), ResultWrapper.class);
				if (clazz != null) {
					// If converting data to clazz throws, the wrapper has already been assigned,
					// so it is returned holding its unconverted data. A null clazz leaves data as
					// parsed.
					resultWrapper.setData(mapper.convertValue(resultWrapper.getData(), clazz));
				}
			} catch (org.codehaus.jackson.JsonParseException e) {
				LogUtil.e(e.getMessage());
			} catch (org.codehaus.jackson.map.JsonMappingException e) {
				LogUtil.out("服务端有未知字段返回 : JsonMappingException: " + e.getMessage());
			} catch (IllegalArgumentException e) {
				LogUtil.out("服务端有未知字段返回 : IllegalArgumentException: " + e.getMessage());
			} catch (IOException e) {
				LogUtil.e(e.getMessage());
			} catch (Exception e) {
				LogUtil.e(e.getMessage());
			}
		}

		return resultWrapper;
	}

	/**
	 * @describe简述 json数据转换为实体，data字段先解密
	 */
	public static ResultWrapper dataSwitchAndDecodeData(String content, Class<?> clazz) {
		ResultWrapper wrapper = null;
		if (content != null && !content.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				wrapper = mapper.readValue(content.getBytes(), ResultWrapper.class);
				// Here data must be a string: it is cast, decoded with DesUtil, and parsed again
				// as JSON into clazz. A failure at any step is swallowed, returning null if the
				// outer parse failed, or else the wrapper with its raw data.
				String data = DesUtil.decode((String) wrapper.getData());
				LogUtil.out("解密之后 ：   " + data);
				wrapper.setData(mapper.readValue(data.getBytes(), clazz));
			} catch (Exception e) {
			}
		}
		return wrapper;
	}

	/**
	 * @describe简述 json数据转换为实体，忽略解析异常
	 */
	public static ResultWrapper kpDataSwitch(String content, Class<?> clazz) {
		// Same steps as dataSwitch, but every exception is swallowed without logging.
		ResultWrapper bizReturnModel = null;
		if (content != null && !content.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				bizReturnModel = mapper.readValue(content.getBytes(), ResultWrapper.class);
				if (clazz != null) {
					bizReturnModel.setData(mapper.convertValue(bizReturnModel.getData(), clazz));
				}
			} catch (org.codehaus.jackson.JsonParseException e) {
			} catch (org.codehaus.jackson.map.JsonMappingException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return bizReturnModel;
	}

	/**
	 * @describe简述 UC customer 的json转换
	 */
	public static UCResultWrapper ucDataSwitch(String content, Class<?> clazz) {
		// Same as kpDataSwitch, but the outer object is parsed into UCResultWrapper.
		UCResultWrapper bizReturnModel = null;
		if (content != null && !content.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				bizReturnModel = mapper.readValue(content.getBytes(), UCResultWrapper.class);
				if (clazz != null) {
					bizReturnModel.setData(mapper.convertValue(bizReturnModel.getData(), clazz));
				}
			} catch (org.codehaus.jackson.JsonParseException e) {
			} catch (org.codehaus.jackson.map.JsonMappingException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
		}
		return bizReturnModel;
	}

	/**
	 * @describe简述 UC customer 的json转换
	 */
	@SuppressLint("DefaultLocale")
	public static UCResultWrapper ucDataSwitchAndDecodeData(String content, Class<?> clazz) {
		UCResultWrapper bizReturnModel = null;
		if (content != null && !content.equals("")) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);

				// The whole text, keys and values alike, is lowercased with the default locale
				// before parsing, so the encoded data string handed to DesUtil.decode is
				// lowercased as well.
				content = content.toLowerCase();
				bizReturnModel = mapper.readValue(content.getBytes(), UCResultWrapper.class);

				String decodeData = DesUtil.decode((String) bizReturnModel.getData());

				bizReturnModel.setData(mapper.readValue(decodeData.getBytes(), clazz));
			} catch (Exception e) {
			}
		}
		return bizReturnModel;
	}
}
