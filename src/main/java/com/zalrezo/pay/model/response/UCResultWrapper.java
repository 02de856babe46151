package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户中心返回封装（字段名即服务端字段名，Jackson与Gson都按此解析）
 *
 */
public class UCResultWrapper<T> {

	@JsonProperty
	private Boolean Success;// 是否成功
	@JsonProperty
	private Integer ErrorCode;// 错误码，0为成功
	@JsonProperty
	private String ErrorMessage;// 错误信息
	@JsonProperty
	private T Data;// 数据

	public Boolean getSuccess() {
		return Success;
	}

	public Integer getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public T getData() {
		return Data;
	}

	@SuppressWarnings("unchecked")
	public void setData(Object data) {
		this.Data = (T) data;
	}
}
