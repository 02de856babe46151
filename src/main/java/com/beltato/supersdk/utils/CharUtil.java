package com.beltato.supersdk.utils;

import android.text.TextUtils;

import java.util.Random;

public class CharUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNumber(String s) {
        return !TextUtils.isEmpty(s) && s.matches("1[0-9]{10}");
    }
}
