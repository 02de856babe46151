package com.beltato.supersdk.utils.download.util;

public class DownloadStringUtil {

    /**
     * 取下载地址中的文件名 (去掉 ? 之后的参数)
     *
     * @param withSuffix 是否保留后缀名
     */
    public static String getFileName(String url, boolean withSuffix) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        if (!withSuffix && name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        return name;
    }
}
