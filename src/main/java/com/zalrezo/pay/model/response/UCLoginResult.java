package com.zalrezo.pay.model.response;

/**
 * 用户中心密码校验返回
 *
 */
public class UCLoginResult {

}
