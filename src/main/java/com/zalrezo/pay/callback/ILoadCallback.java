package com.zalrezo.pay.callback;

import android.view.View;

/**
 * 加载状态回调
 */
public interface ILoadCallback {
    void onLoadStart();

    void onLoadFailed();

    void onLoadEmpty();

    void onLoadSuccess();

    View getLoadingView();

    View getLoadFailedView();

    View getEmptyView();

    View getContentView();
}
