package com.beltato.supersdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltato.supersdk.components.LoginComponent;
import com.beltato.supersdk.model.response.ResultWrapper;

import java.util.regex.Pattern;

public class CheckUtil {

    public static boolean isChianese(String s) {
        Pattern pa = Pattern.compile("[\u4e00-\u9fa5]"); // 判断是否为单个汉字
        return pa.matcher(s).matches();
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isAvailable();
    }

    /**
     * 返回码 201/202 (登录失效) 时提示并注销账号, 返回 false
     */
    public static boolean checkCode(ResultWrapper resultWrapper, Context context) {
        if (resultWrapper.getCode() == 201 || resultWrapper.getCode() == 202) {
            ToastUtil.showToast(resultWrapper.getMsg(), context);
            LoginComponent.getInstance().logoutAccount();
            return false;
        }
        return true;
    }
}
