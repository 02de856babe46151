package com.beltato.supersdk.utils.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;
import com.beltato.supersdk.utils.download.service.BaseDownloadInfo;
import com.beltato.supersdk.utils.download.service.DownloadService;

import java.io.File;

/**
 * 下载任务操作, 均交给 DownloadService 执行
 */
public class BaseDownloadOperate {

    /**
     * 新任务: 删除已有的同名文件后从头下载
     */
    public static void addNewDownloadTask(Context context, BaseDownloadInfo info) {
        DownloadService.addTask(info);
        context.startService(command(context, info, DownloadService.COMMAND_START).putExtra(DownloadService.EXTRA_RESTART, true));
    }

    /**
     * 连接下载服务, 连接成功后执行 callBack
     */
    public static void connectDownloadService(final Context context, BaseDownloadInfo info, final IConnectedCallBack callBack) {
        context.bindService(new Intent(context, DownloadService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                callBack.doTask();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 开始或继续下载
     */
    public static void downLoad(Context context, BaseDownloadInfo info) {
        DownloadService.addTask(info);
        context.startService(command(context, info, DownloadService.COMMAND_START));
    }

    public static void pauseDownloadTask(Context context, BaseDownloadInfo info) {
        context.startService(command(context, info, DownloadService.COMMAND_PAUSE));
    }

    public static void cancelDownloadTask(Context context, BaseDownloadInfo info) {
        context.startService(command(context, info, DownloadService.COMMAND_CANCEL));
    }

    /**
     * 打开下载完成的安装包
     */
    public static void openApkFile(Context context, BaseDownloadInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.getSaveDir(), info.getSaveName())),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent command(Context context, BaseDownloadInfo info, int command) {
        return new Intent(context, DownloadService.class)
                .putExtra(DownloadService.EXTRA_IDENTIFICATION, info.getIdentification())
                .putExtra(DownloadService.EXTRA_COMMAND, command);
    }
}
