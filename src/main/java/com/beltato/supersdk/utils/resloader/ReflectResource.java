package com.beltato.supersdk.utils.resloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

/**
 * 按名称加载界面资源. 资源包 (KPResApk.apk) 已拷贝并加载时从资源包中取,
 * 否则从宿主应用自身的资源中取. 找不到的名称返回 null/0 并打印日志.
 */
public class ReflectResource {
    private static final String TAG = "ReflectResource";

    // 资源所在的 Context: 资源包已加载时为包装了资源包 Resources 的 Context, 否则为宿主 Context
    public static Context proxyContext;

    private static String kpResDexpath;
    private static String kpResPackageName;
    private static boolean sourceDebug;
    private static Resources kpResources;

    private Context mContext;
    private Context mResContext;
    private Resources mResources;
    private String mPackageName;

    private ReflectResource(Context context) {
        mContext = context;
        loadResApk(context);
        if (kpResources != null) {
            mResources = kpResources;
            mPackageName = kpResPackageName;
            mResContext = new ContextWrapper(context) {
                @Override
                public Resources getResources() {
                    return kpResources;
                }

                @Override
                public AssetManager getAssets() {
                    return kpResources.getAssets();
                }
            };
        } else {
            mResources = context.getResources();
            mPackageName = context.getPackageName();
            mResContext = context;
        }
        proxyContext = mResContext;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    public static void setKpResDexpath(String path) {
        kpResDexpath = path;
    }

    public static void setKpResPackageName(String packageName) {
        kpResPackageName = packageName;
    }

    public static void setSourceDebug(boolean debug) {
        sourceDebug = debug;
    }

    /**
     * 加载资源包一次 (调试模式或资源包不存在时不加载)
     */
    private static synchronized void loadResApk(Context context) {
        if (kpResources != null || sourceDebug || kpResDexpath == null || !new File(kpResDexpath).exists()) {
            return;
        }
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, kpResDexpath);
            Resources host = context.getResources();
            kpResources = new Resources(assetManager, host.getDisplayMetrics(), host.getConfiguration());
        } catch (Exception e) {
            Log.e(TAG, "load " + kpResDexpath + " failed", e);
        }
    }

    private int getId(String name, String type) {
        int id = mResources.getIdentifier(name, type, mPackageName);
        if (id == 0) {
            Log.e(TAG, "resource not found: " + type + "/" + name);
        }
        return id;
    }

    public View getLayoutView(String layoutName) {
        int id = getId(layoutName, "layout");
        if (id == 0) return null;
        return LayoutInflater.from(mContext).cloneInContext(mResContext).inflate(mResources.getLayout(id), null);
    }

    public View getWidgetView(View root, String idName) {
        int id = getId(idName, "id");
        if (id == 0 || root == null) return null;
        return root.findViewById(id);
    }

    public String getString(String name) {
        int id = getId(name, "string");
        return id == 0 ? null : mResources.getString(id);
    }

    public Drawable getDrawable(String name) {
        int id = getId(name, "drawable");
        return id == 0 ? null : mResources.getDrawable(id);
    }

    public int getColor(String name) {
        int id = getId(name, "color");
        return id == 0 ? 0 : mResources.getColor(id);
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
