package com.zalrezo.pay.util;

/**
 * 正则校验
 */
public class RegexUtil
{
	/**
	 * 邮箱格式是否正确
	 */
	public static boolean matchesEmail(String email)
	{
		return CheckUtil.checkEmailValid(email);
	}
}
