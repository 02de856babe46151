package com.telmerio.bdsdkplus;

import android.app.Activity;
import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.beltato.supersdk.face.IFloatView;

/**
 * Float-view component ("5") of the baidu channel. The SDK's float view needs an Activity.
 */
public class BDFloatView implements IFloatView {

    @Override
    public void showFloatView(Context context) {
        BDGameSDK.showFloatView((Activity) context);
    }

    @Override
    public void closeFloatView(Context context) {
        BDGameSDK.closeFloatView((Activity) context);
    }
}
