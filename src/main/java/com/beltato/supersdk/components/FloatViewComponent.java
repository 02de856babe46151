/*
 * Lazily created singleton that forwards show and close requests to the floating view
 * implementation that ComponentFactory returns for key "5". Before init, or if that lookup gives
 * null, both calls do nothing.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.face.IFloatView;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.utils.CheckSDKUtils;

public final class FloatViewComponent {

    private static FloatViewComponent instance;

    private IFloatView floatView;

    public static FloatViewComponent getInstance() {
            if (instance == null)
                instance = new FloatViewComponent();
            return instance;
    }

    public final void init() {
        floatView = (IFloatView) ComponentFactory.getInstance().getComponent("5");
    }

    public final void closeFloatView(Context context) {
        if(floatView != null) {
            // Only closing sets a super-check flag; showing does not.
            CheckSDKUtils.setSuperCheckEnable("kpsuper_closeFloatView");
            floatView.closeFloatView(context);
        }
    }

    public final void showFloatView(Context context) {
        if(floatView != null) {
            floatView.showFloatView(context);
        }
    }

}
