package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务端返回的统一结构：code、msg、data（多为DES加密串）、sign、r
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultWrapper<T> {
    private Integer code;
    private String msg;
    private T data;
    private String sign;
    private int r;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }
}
