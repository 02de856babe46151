package com.beltato.supersdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.List;

public class Utils {

    /**
     * URL 编码 (UTF-8), null 按 "null" 编码, 与签名时拼接的值一致
     */
    public static String getUTF8XMLString(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 整数值去掉小数部分, 如 65.0 -> "65"; 非整数原样显示, 如 6.5 -> "6.5"
     */
    public static String double2int(double value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 指定包名的进程是否在运行
     */
    public static boolean isRunning(Context context, String packageName) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) return true;
            }
        }
        return false;
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按每行 itemDp 的高度设置 ListView 高度, 使其完整展开
     */
    public static void setListViewHeightBasedOnDp(ListView listView, int itemDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int count = adapter.getCount();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = count * ScreenUtils.dip2px(listView.getContext(), itemDp)
                + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
