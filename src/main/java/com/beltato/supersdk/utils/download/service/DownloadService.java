package com.beltato.supersdk.utils.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.download.BaseDownloadStateFactory.State;
import com.beltato.supersdk.utils.download.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载服务: 在后台线程把 url 下载到 saveDir/saveName (已有部分时续传),
 * 每次状态或进度 (百分比) 变化时发送 ACTION_DOWNLOAD_STATE 广播, 附带任务标识.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    public static final String ACTION_DOWNLOAD_STATE = "com.beltato.supersdk.download.STATE";
    public static final String EXTRA_IDENTIFICATION = "identification";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESTART = "restart";
    public static final int COMMAND_START = 1;
    public static final int COMMAND_PAUSE = 2;
    public static final int COMMAND_CANCEL = 3;

    // 标识 -> 任务
    private static final Map<String, BaseDownloadInfo> TASKS = new ConcurrentHashMap<String, BaseDownloadInfo>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final AtomicInteger running = new AtomicInteger();

    public static BaseDownloadInfo getTask(String identification) {
        return identification == null ? null : TASKS.get(identification);
    }

    /**
     * 登记任务; 同一标识的任务正在下载时保留原任务
     */
    public static void addTask(BaseDownloadInfo info) {
        BaseDownloadInfo old = TASKS.get(info.getIdentification());
        if (old == null || !isActive(old)) {
            TASKS.put(info.getIdentification(), info);
        }
    }

    private static boolean isActive(BaseDownloadInfo info) {
        return info.state == State.WAIT || info.state == State.CONNECT || info.state == State.DOWNLOADING
                || info.state == State.PAUSING || info.state == State.CANCELING;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseDownloadInfo info = intent == null ? null : getTask(intent.getStringExtra(EXTRA_IDENTIFICATION));
        if (info == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        switch (intent.getIntExtra(EXTRA_COMMAND, COMMAND_START)) {
            case COMMAND_START:
                if (!isActive(info)) {
                    if (intent.getBooleanExtra(EXTRA_RESTART, false)) {
                        new File(info.getSaveDir(), info.getSaveName()).delete();
                        info.dSize = 0;
                        info.fSize = 0;
                    }
                    setState(info, State.WAIT);
                    running.incrementAndGet();
                    EXECUTOR.execute(new Worker(info));
                }
                break;
            case COMMAND_PAUSE:
                if (info.state == State.WAIT) {
                    setState(info, State.PAUSED);
                } else if (info.state == State.CONNECT || info.state == State.DOWNLOADING) {
                    setState(info, State.PAUSING);
                }
                break;
            case COMMAND_CANCEL:
                if (info.state == State.CONNECT || info.state == State.DOWNLOADING || info.state == State.PAUSING) {
                    setState(info, State.CANCELING);
                } else {
                    clear(info);
                }
                break;
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (running.get() == 0) stopSelf();
    }

    private void setState(BaseDownloadInfo info, State state) {
        info.state = state;
        sendState(info);
    }

    private void sendState(BaseDownloadInfo info) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_IDENTIFICATION, info.getIdentification());
        sendBroadcast(intent);
    }

    /**
     * 删除已下载部分, 回到新任务状态
     */
    private void clear(BaseDownloadInfo info) {
        new File(info.getSaveDir(), info.getSaveName()).delete();
        info.dSize = 0;
        info.fSize = 0;
        setState(info, State.NEW);
    }

    private class Worker implements Runnable {
        private final BaseDownloadInfo info;

        Worker(BaseDownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                // 排队时已暂停或取消
                if (info.state == State.WAIT) download();
            } finally {
                running.decrementAndGet();
                stopIfIdle();
            }
        }

        private void download() {
            setState(info, State.CONNECT);
            File file = new File(info.getSaveDir(), info.getSaveName());
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                file.getParentFile().mkdirs();
                long start = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (start > 0) conn.setRequestProperty("Range", "bytes=" + start + "-");
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("http code " + code);
                }
                // 服务端不支持续传时从头下载
                if (code == HttpURLConnection.HTTP_OK) start = 0;
                info.dSize = start;
                long length = conn.getContentLength();
                info.fSize = length < 0 ? 0 : start + length;
                if (info.state == State.CONNECT) setState(info, State.DOWNLOADING);
                in = conn.getInputStream();
                out = new FileOutputStream(file, start > 0);
                byte[] buffer = new byte[8192];
                long lastPercent = -1;
                int len;
                while (info.state == State.DOWNLOADING && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    info.dSize += len;
                    long percent = info.fSize > 0 ? info.dSize * 100 / info.fSize : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendState(info);
                    }
                }
                out.close();
                in.close();
                finish(State.DOWNLOADED);
            } catch (Exception e) {
                Log.e(TAG, "download " + info.getUrl() + " failed: " + e);
                finish(State.FAILED);
            } finally {
                FileUtil.closeQuietly(out);
                FileUtil.closeQuietly(in);
                if (conn != null) conn.disconnect();
            }
        }

        /**
         * 下载结束: 暂停中 -> 已暂停, 取消中 -> 删除并回到新任务, 否则为 result
         */
        private void finish(State result) {
            if (info.state == State.PAUSING) {
                setState(info, State.PAUSED);
            } else if (info.state == State.CANCELING) {
                clear(info);
            } else {
                setState(info, result);
            }
        }
    }
}
