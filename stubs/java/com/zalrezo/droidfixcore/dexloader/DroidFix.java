/*
 * Stand-in for the dex hot-fix patch loader (DroidFix). Logs the patch and loads nothing.
 */
package com.zalrezo.droidfixcore.dexloader;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class DroidFix {

	public static void installPatch(Context context, File patch) {
		Log.d("DroidFix", "installPatch " + patch + " (not loaded)");
	}
}
