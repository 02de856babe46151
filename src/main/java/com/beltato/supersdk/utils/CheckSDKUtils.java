package com.beltato.supersdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录游戏已调用的超级SDK接口
 */
public class CheckSDKUtils {

    private static final Set<String> enabledChecks = new HashSet<String>();

    public static void setSuperCheckEnable(String key) {
        enabledChecks.add(key);
    }
}
