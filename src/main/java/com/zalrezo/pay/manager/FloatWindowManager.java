/*
 * Shows and removes the floating icon window for a logged-in user through the system
 * WindowManager. show builds a single FloatView, adds it once with the left-centred layout, and
 * applies any logo that updateLogo cached while no view existed. removeAllViews detaches every
 * added view, removes the guide and drops the view, so the next show builds a new one. The static
 * state field gates checkAndShow, and an IsHideFloat entry in the assets file KPSet.ini can
 * suppress display.
 */
package com.zalrezo.pay.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.zalrezo.pay.base.BaseFloatView;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.screenshot.FloatView;
import com.zalrezo.pay.util.GuideUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 浮标管理类
 */
public final class FloatWindowManager {

    private static FloatWindowManager instance;

    /**
     * Starts at -1 and becomes 1 through enable or a successful show; only 1 lets checkAndShow
     * show the icon. Being static, it keeps its value after removeAllViews.
     */
    private static int state = -1;
    private FloatView floatView;
    private WindowManager windowManager;
    /**
     * Logo held back while no FloatView exists; show applies it once and then clears it.
     */
    private LogoParamInfo logoParam = null;

    /**
     * Every view added to the window manager, kept so removeAllViews can detach them.
     */
    private List<BaseFloatView> views = new ArrayList<BaseFloatView>();

    // 浮标视图布局参数
    private WindowManager.LayoutParams normalParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
    private WindowManager.LayoutParams guideParams;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    private FloatWindowManager() {
        normalParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        guideParams = new WindowManager.LayoutParams();
        guideParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        guideParams.format = PixelFormat.RGBA_8888;
        guideParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        guideParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        guideParams.gravity = Gravity.RIGHT | Gravity.TOP;
        guideParams.x = 60;
        guideParams.y = 60;

    }

    public final FloatView getFloatView() {
        return floatView;
    }

    public final void removeAllViews() {
        for (BaseFloatView view : views) {
            // Views that were never attached, or are already detached, are skipped, since
            // removeView on them would throw.
            if (view != null && view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
        GuideUtil.getInstance().removeGuide();
        views.clear();
        floatView = null;
    }

    public static void enable(int pointStatus) {
        state = 1;
    }

    public final void checkAndShow(Context context) {
        if (UserUtil.getLoginResult() != null) {
            // 1 表示浮标已启用
            switch (state) {
                case 1:
                    show(context);
                    break;
                default:
                    break;
            }
        }
    }

    public final boolean isShowing() {
        return floatView != null;
    }

    public final void updateLogo(LogoParamInfo logoParamInfo) {
        if (floatView != null) {
            floatView.setLogo(logoParamInfo);
        } else {
            logoParam = logoParamInfo;
        }
    }

    public final void show(Context context) {
        // 浮标只在登录后显示
        if (BeltatoMainPay.getNowTypeIsAndroid() && UserUtil.getLoginResult() != null) {
            boolean hide = isHideFloat(context);
            if (!hide) {
                // windowManager is fetched only together with a new view, and from the application
                // context, so it does not depend on the calling activity.
                if (floatView == null) {
                    floatView = new FloatView(context);
                    windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                }
                // The parent check keeps an already attached view from being added a second time.
                if (floatView.getParent() == null) {
                    floatView.setWindowParams(normalParams);
                    windowManager.addView(floatView, normalParams);
                    views.add(floatView);
                    floatView.onAttached();
                }
                state = 1;
                // Applies the logo cached by updateLogo and clears it so it is applied only once;
                // when nothing was cached, the argument is null.
                floatView.setLogo(logoParam);
                logoParam = null;
            }
        }
    }

    /**
     * Reads IsHideFloat from the assets file KPSet.ini as a Properties value. Boolean.parseBoolean
     * makes only a case-insensitive "true" hide the icon. A missing file or key ends in the caught
     * exception and leaves the result false.
     */
    private static boolean isHideFloat(Context context) {
        boolean hide = false;
        Properties prop = new Properties();
        InputStream open = null;
        try {
            open = context.getResources().getAssets().open("KPSet.ini");
            prop.load(open);
            Object hideobj = prop.get("IsHideFloat");
            String s = hideobj.toString();
            hide = Boolean.parseBoolean(s);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
        return hide;
    }
}
