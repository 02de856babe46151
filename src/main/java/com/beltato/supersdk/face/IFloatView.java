package com.beltato.supersdk.face;

import android.content.Context;

/**
 * 悬浮窗组件（"5"）
 */
public interface IFloatView {
    void showFloatView(Context context);

    void closeFloatView(Context context);
}
