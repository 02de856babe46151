package com.zalrezo.pay.http;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.control.LogUploadTask;
import com.beltato.supersdk.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class HttpToolKitDeepSwitcher extends HttpToolkit {

	@Override
	public String doGet(String url) throws BaseException {

		String otherUrl = urlToTryUrl(url);

		// A single pass: the primary URL is tried once, then the fallback once, each with a
		// 15-second timeout.
		for (int i = 0; i <= 0; i++) {
			try {
				return doGet(url, 15 * 1000);
			} catch (Exception e) {
				if (otherUrl != null) {
					try {
						LogUtil.out("域名请求失败, 使用备用域名");
						// The primary failure is logged and uploaded before the fallback runs; an
						// upload failure does not stop the fallback, and a fallback failure is
						// dropped and ends in the BaseException below.
						LogUploadTask.uploadGetErrorLog(url, "域名请求错误:" + e.getClass().getName() + ":" + e.getMessage());
					} catch (Exception ex) {
					}
					try {
						return doGet(otherUrl, 15 * 1000);
					} catch (Exception ex) {
					}
				}
			}
		}
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}

	@Override
	public String doPost(String url, List<NameValuePair> paramPairs) throws BaseException {

		String otherUrl = urlToTryUrl(url);

		for (int i = 0; i <= 0; i++) {
			try {
				return doPost(url, paramPairs, 15 * 1000);
			} catch (Exception e) {
				if (otherUrl != null) {
					try {
						LogUtil.out("域名请求失败, 使用备用域名");
						LogUploadTask.uploadGetErrorLog(url, "域名请求错误:" + e.getClass().getName() + ":" + e.getMessage());
					} catch (Exception ex) {
					}
					try {
						return doPost(otherUrl, paramPairs, 15 * 1000);
					} catch (Exception ex) {
					}
				}
			}
		}
		throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
	}

	/**
	 * Returns null for URLs containing "https" anywhere, for dotted-number hosts, and for
	 * unparsable input. Otherwise the first occurrence of the host text, the host itself, is
	 * prefixed with "try", so host a.b.c becomes trya.b.c.
	 */
	private String urlToTryUrl(String url) {
		if (!url.contains("https")) {
			try {
				URL u = new URL(url);
				// "try" 开头只为 http用, ip形式不行
				if (!Pattern.compile("(\\d*\\.){3}\\d*").matcher(u.getHost()).matches()) {
					return url.replaceFirst(Pattern.quote(u.getHost()), "try" + u.getHost());
				}
			} catch (MalformedURLException e) {
			}
		}
		return null;
	}
}
