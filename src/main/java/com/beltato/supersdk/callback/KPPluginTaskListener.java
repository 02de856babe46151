package com.beltato.supersdk.callback;

/**
 * 插件任务监听，由游戏传入并交给插件
 */
public interface KPPluginTaskListener {
}
