package com.beltato.supersdk.download;

/**
 * superSDK更新包下载任务登记的worker类名；下载本身由 DownloadService 完成
 */
public class DownloadWorker {
}
