/*
 * A process-wide uncaught-exception handler that writes a crash log to external storage and then
 * ends the process. init stores the Context and installs the singleton as the default handler,
 * keeping the previous one. On a crash it gathers the app version and Build fields into a map and
 * writes them, with the stack traces, to a timestamped file. It then releases BeltatoMainPay and
 * kills the process. Only a null Throwable is passed on to the previous handler.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static CrashHandler instance = null;
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext = null;
	/**
	 * Filled on each crash by collectDeviceInfo and written in full at the top of the log. Entries
	 * from earlier calls are overwritten by key, not cleared.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Must run with a non-null Context before any crash, since uncaughtException reads package
	 * info from it.
	 */
	public void init(Context mContext) {
		this.mContext = mContext;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean isHandled = false;
		if (ex != null) {
			new Thread() {
				@Override
				public void run() {
				}
			}.start();
			collectDeviceInfo(mContext);
			saveCrashLog(ex);
			isHandled = true;
		} else {
			isHandled = false;
		}
		// A non-null Throwable always counts as handled, so the process is killed here and the
		// previous handler is not reached. A null Throwable with no previous handler also leads to
		// the kill.
		if (!isHandled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			BeltatoMainPay.release();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private String saveCrashLog(Throwable ex) {
		String fileName = null;

		try {
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				sb.append(entry.getKey() + " = " + entry.getValue() + "\n");
			}
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// The cause chain is printed first, outermost cause first, and the top-level trace is
			// appended after it. The log therefore reads device info, cause chain, then the full
			// trace.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String crashLog = writer.toString();
			StringWriter writerStr = new StringWriter();
			PrintWriter printWriterStr = new PrintWriter(writerStr);
			ex.printStackTrace(printWriterStr);
			sb.append(crashLog + "\n" + writerStr.toString());
			writerStr.close();
			printWriterStr.close();
			// Named by the crash time in yyyy-MM-dd_HH-mm-ss form, so two crashes within the same
			// second share a name.
			fileName = "crash_" + dateFormat.format(new Date()) + ".log";
			// Without mounted external storage nothing is written, but the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PayConstants.KP_CRASH_PATH;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// No separator is added before the file name, so KP_CRASH_PATH must end with one
				// for the file to land inside the created directory.
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			// Any failure while building or writing the log is logged and reported as a null file
			// name.
			Log.e("KpCrashHandler", "an error occured while writing log file...", e);
			fileName = null;
		}
		return fileName;
	}

	private void collectDeviceInfo(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName：", versionName);
				deviceInfo.put("versionCode：", versionCode);
			}

			// Every declared field of Build is recorded by name, including private ones made
			// accessible. Fields whose value is null or cannot be read are skipped by the inner
			// catch.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				try {
					String value = field.get(null).toString();
					deviceInfo.put(name, value);
				} catch (Exception e) {
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("KpCrashHandler", "an error occured when collect package info", e);
		}
	}
}
