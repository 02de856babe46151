/*
 * Runs the authentication step of each plugin registered under "plugin_auth", through one shared
 * instance from getInstance; before init loads the list, doAuth does nothing.
 */
package com.beltato.supersdk.plugin;

import android.content.Context;

import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIAuth;
import com.beltato.supersdk.utils.LogUtil;

import java.util.List;

public final class PluginAuthDispatcher
{
	private static PluginAuthDispatcher instance;
	private List<PluginIAuth> plugins;

	public static PluginAuthDispatcher getInstance()
	{
		if (instance == null)
			instance = new PluginAuthDispatcher();
		return instance;
	}

	public final void doAuth(Context paramContext)
	{
		if (this.plugins == null)
			return;
		for (PluginIAuth localPluginIAuth : this.plugins)
			try
			{
				// The second argument is always null on this path, so plugins get no extra data
				// from it; a failure is logged and the next plugin still runs.
				localPluginIAuth.auth(paramContext, null);
			}
			catch (Exception localException)
			{
				LogUtil.e("执行插件出错:" + localException.getMessage());
			}
	}

	public final void init()
	{
		this.plugins = ComponentFactory.getInstance().getPlugins("plugin_auth");
	}
}
