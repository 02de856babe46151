/*
 * Stand-in for the Egret runtime's EgretGameEngine (engine jar + native library), which cannot be
 * had here. It runs no game: it keeps the options and the runtime interfaces registered by name,
 * gives a plain View, records what native code sends to the game (callEgretInterface) and lets a
 * caller invoke a registered interface by name the way the game script would. The current engine
 * is MainContext.gameEngine.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgretGameEngine {

	private static final String TAG = "EgretGameEngine";

	private HashMap<String, Object> options = new HashMap<String, Object>();
	private HashMap<String, Object> runtimeInterfaces = new HashMap<String, Object>();
	private List<String[]> egretCalls = new ArrayList<String[]>();
	private View view;
	private String state = "created";

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public HashMap<String, Object> getOptions() {
		return options;
	}

	public void setRuntimeInterface(String name, Object runtimeInterface) {
		runtimeInterfaces.put(name, runtimeInterface);
	}

	// What native sent to the game, in order: {name, message}
	public void callEgretInterface(String name, String message) {
		Log.d(TAG, "callEgretInterface " + name + " " + message);
		egretCalls.add(new String[] { name, message });
	}

	public List<String[]> getEgretCalls() {
		return egretCalls;
	}

	// Plays the game script's part: calls callback(String) of the interface registered as name.
	public void callRuntimeInterface(String name, String message) throws Exception {
		Object runtimeInterface = runtimeInterfaces.get(name);
		if (runtimeInterface == null) {
			throw new IllegalArgumentException("no runtime interface " + name);
		}
		Method callback = runtimeInterface.getClass().getMethod("callback", String.class);
		// the registered objects are usually anonymous classes, which are not public
		callback.setAccessible(true);
		callback.invoke(runtimeInterface, message);
	}

	public void game_engine_init(Context context) {
		view = new FrameLayout(context);
		state = "running";
	}

	public View game_engine_get_view() {
		return view;
	}

	public void game_engine_onPause() {
		state = "paused";
	}

	public void game_engine_onResume() {
		state = "running";
	}

	public void game_engine_onStop() {
		state = "stopped";
	}

	public String getState() {
		return state;
	}
}
