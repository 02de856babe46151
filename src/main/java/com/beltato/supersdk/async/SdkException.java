/*
 * Carries failures from request work to callbacks, wrapping other exceptions and keeping an error
 * code.
 */
package com.beltato.supersdk.async;

import org.json.JSONException;

public final class SdkException extends Exception {
	private int errorCode = 0;

	public SdkException(Exception exception) {
		// JSON parse failures get a fixed parse-error message. Wrapping another SdkException
		// copies its code; otherwise the code stays 0.
		super(exception instanceof JSONException ? "数据解析错误" : exception
				.getMessage());
		if (exception instanceof SdkException) {
			this.errorCode = ((SdkException) exception).errorCode;
		}
	}

	public SdkException(String message) {
		super(message);
	}

	@SuppressWarnings("unused")
	public SdkException(String message, Throwable cause) {
		super(message, cause);
	}

}
