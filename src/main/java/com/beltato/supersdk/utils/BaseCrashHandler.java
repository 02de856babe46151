package com.beltato.supersdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 崩溃捕获: 写入 KPSuperSDK/Crash//包名/nosend/, 由 CrashUploader 上报.
 * 文件第一行为 JSON (exception), 之后为堆栈.
 */
public final class BaseCrashHandler implements Thread.UncaughtExceptionHandler {
    private static BaseCrashHandler instance = null;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private BaseCrashHandler() {
    }

    public static BaseCrashHandler getInstance() {
        if (instance == null) {
            instance = new BaseCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashLog(Throwable ex) {
        try {
            JSONObject head = new JSONObject();
            head.put("exception", ex.toString());
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.close();
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + KPSuperConstants.KP_CRASH_PATH + File.separator + KPSuperConstants.PACKAGE_NAME + File.separator, "nosend");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(dir, "crash_" + dateFormat.format(new Date()) + ".log"));
            try {
                fos.write((head.toString() + "\n" + writer.toString()).getBytes("UTF-8"));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e("KpCrashHandler", "an error occured while writing log file...", e);
        }
    }
}
