package com.beltato.supersdk.download;

import com.beltato.supersdk.utils.download.service.BaseDownloadInfo;

/**
 * superSDK更新包的下载任务
 */
public class DownloadInfo extends BaseDownloadInfo {
    private String gameName;

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
