package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.Intent;

public class PackageUtil {

    public interface RequestCallBack {
        void onSuccess(Object object);

        void onfailure(Object object);

        void onCancle(Object object);
    }

    /**
     * 启动已安装的应用, 未安装时回调 onfailure
     */
    public static void lanuchApk(Context context, String packageName, RequestCallBack callBack) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            callBack.onfailure(packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callBack.onSuccess(packageName);
    }
}
