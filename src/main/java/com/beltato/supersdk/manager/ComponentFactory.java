package com.beltato.supersdk.manager;

import android.text.TextUtils;

import com.beltato.supersdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置文件中的类名创建渠道组件（"1"-"7"）和插件（"plugin_app"、"plugin_auth"、"plugin_other"，多个类名用逗号分隔）
 */
public final class ComponentFactory {

    private static ComponentFactory instance;

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * 没有配置或加载失败时返回null
     */
    public final Object getComponent(String type) {
        return newInstance(ConfigManager.getInstance().getValue(type));
    }

    /**
     * 没有配置时返回null
     */
    public final List getPlugins(String type) {
        String names = ConfigManager.getInstance().getValue(type);
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        List<Object> plugins = new ArrayList<Object>();
        for (String name : names.split(",")) {
            Object plugin = newInstance(name.trim());
            if (plugin != null) {
                plugins.add(plugin);
            }
        }
        return plugins;
    }

    private Object newInstance(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.e("加载组件出错:" + className + " " + e);
            return null;
        }
    }
}
