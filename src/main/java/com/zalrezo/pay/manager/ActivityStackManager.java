/*
 * Keeps a process-wide map from string keys to activities, so every registered activity can be
 * finished in one call. Callers register with addActivity and unregister with removeActivity;
 * finishAll finishes what is left and empties the map.
 */
package com.zalrezo.pay.manager;

import android.app.Activity;

import java.util.HashMap;

/**
 * ActivityStack管理类,实现同时关闭所有Activity的功能
 */

public final class ActivityStackManager {

    private static ActivityStackManager instance = null;

    private HashMap<String, Activity> activityMap = null;

    private ActivityStackManager() {
        activityMap = new HashMap<String, Activity>();
    }

    public synchronized static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Returns the activity previously stored under the key. That activity is replaced but not
     * finished.
     */
    public final Activity addActivity(String key, Activity value) {
        return activityMap.put(key, value);
    }

    public final void finishAll() {
        for (String key : activityMap.keySet()) {
            Activity context = activityMap.get(key);
            if (context != null && !context.isFinishing()) {
                context.finish();
            }
        }
        activityMap.clear();
    }

    public final void removeActivity(String key) {
        activityMap.remove(key);
    }

}
