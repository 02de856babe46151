/*
 * Forwards activity lifecycle events, activity and permission results, key presses, new intents
 * and release to each plugin registered under "plugin_other". It also routes typed tasks to the
 * plugins whose type matches. One shared instance comes from getInstance, and init must load the
 * list first, because every method returns at once while it is null. Plugins run in list order.
 * Any exception is caught and dropped without logging, so one failing plugin never keeps the
 * others from receiving the call.
 */
package com.beltato.supersdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIOther;

import java.util.List;
import java.util.Map;

public final class PluginOtherDispatcher
{
	private static PluginOtherDispatcher instance;
	private List<PluginIOther> plugins;

	public static PluginOtherDispatcher getInstance()
	{
		if (instance == null)
			instance = new PluginOtherDispatcher();
		return instance;
	}

	/**
	 * Sends the task only to plugins whose getPluginType equals paramKPPluginType, and each match
	 * gets doTask with the same context, map and listener. With plugins typed A, B, A and type A,
	 * doTask runs on the first and third. A null type reaches none of them.
	 */
	public final void dispatchTask(KPSuperConstants.KPPluginType paramKPPluginType, Context paramContext, Map<String, Object> paramMap, KPPluginTaskListener paramKPPluginTaskListener)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			if (paramKPPluginType != null)
				try
				{
					if (paramKPPluginType.equals(localPluginIOther.getPluginType()))
						localPluginIOther.doTask(paramContext, paramMap, paramKPPluginTaskListener);
				}
				catch (Exception localException)
				{
				}
	}

	public final void init()
	{
		this.plugins = ComponentFactory.getInstance().getPlugins("plugin_other");
	}

	public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onActivityResult(paramInt1, paramInt2, paramIntent);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onConfigurationChanged(Configuration paramConfiguration)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onConfigurationChanged(paramConfiguration);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onCreate(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onCreate(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onDestroy(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onDestroy(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	/**
	 * Each plugin's onKeyDown result is ignored, and this method returns false in every case,
	 * including when no plugins are loaded.
	 */
	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		if (this.plugins == null)
			return false;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onKeyDown(paramInt, paramKeyEvent);
			}
			catch (Exception localException)
			{
			}
		return false;
	}

	public final void onNewIntent(Intent paramIntent)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onNewIntent(paramIntent);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onPause(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onPause(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	/**
	 * The request code, permission names and grant results reach every plugin unchanged, so each
	 * plugin has to pick out its own request code.
	 */
	public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onRestart(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onRestart(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onResume(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onResume(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onStart(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onStart(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	public final void onStop(Activity paramActivity)
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.onStop(paramActivity);
			}
			catch (Exception localException)
			{
			}
	}

	/**
	 * release reaches every plugin but leaves the list in place, so later calls still go to the
	 * same plugins unless init runs again.
	 */
	public final void release()
	{
		if (this.plugins == null)
			return;
		for (PluginIOther localPluginIOther : this.plugins)
			try
			{
				localPluginIOther.release();
			}
			catch (Exception localException)
			{
			}
	}
}
