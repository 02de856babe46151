/*
 * Fans the proxy application's lifecycle callbacks out to every plugin registered under
 * "plugin_app". One shared instance comes from getInstance. init must load the plugin list first;
 * until then every callback returns without doing anything. Plugins are called in list order, and
 * an exception from one is logged while the loop goes on to the next. Implementing PluginIApp lets
 * callers use the dispatcher exactly like a single plugin.
 */
package com.beltato.supersdk.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIApp;
import com.beltato.supersdk.utils.LogUtil;

import java.util.List;

public final class PluginAppDispatcher implements PluginIApp
{
	private static PluginAppDispatcher instance;
	/**
	 * Null until init runs, which is what the null check at the top of each callback guards
	 * against.
	 */
	private List<PluginIApp> plugins;

	public static PluginAppDispatcher getInstance()
	{
		if (instance == null)
			instance = new PluginAppDispatcher();
		return instance;
	}

	public final void init()
	{
		plugins = ComponentFactory.getInstance().getPlugins("plugin_app");
	}

	@Override
	public final void onProxyAttachBaseContext(Context paramContext)
	{
		if (this.plugins == null)
			return;
		for (PluginIApp localPluginIApp : this.plugins)
			try
			{
				localPluginIApp.onProxyAttachBaseContext(paramContext);
			} catch (Exception localException) {
				LogUtil.e("执行插件出错:" + localException.getMessage());
			}
	}

	@Override
	public final void onProxyConfigurationChanged(Configuration paramConfiguration)
	{
		if (this.plugins == null)
			return;
		for (PluginIApp localPluginIApp : this.plugins)
			try
			{
				localPluginIApp.onProxyConfigurationChanged(paramConfiguration);
			} catch (Exception localException) {
				LogUtil.e("执行插件出错:" + localException.getMessage());
			}
	}

	@Override
	public final void onProxyCreate()
	{
		if (this.plugins == null)
			return;
		for (PluginIApp localPluginIApp : this.plugins)
			try
			{
				localPluginIApp.onProxyCreate();
			} catch (Exception localException) {
				LogUtil.e("执行插件出错:" + localException.getMessage());
			}
	}
}
