package com.beltato.supersdk.utils.download.service;

import com.beltato.supersdk.utils.download.BaseDownloadClickHelper;
import com.beltato.supersdk.utils.download.BaseDownloadStateFactory;
import com.beltato.supersdk.utils.download.BaseDownloadStateFactory.State;
import com.beltato.supersdk.utils.download.abst.ADownloadDisplayHelper;

import java.io.Serializable;

/**
 * 一个下载任务: 地址、保存位置、标识 (同一标识视为同一任务) 及进度状态.
 * 进度和状态由 DownloadService 更新.
 */
public class BaseDownloadInfo implements Serializable {
    private String url;
    private String saveDir;
    private String saveName;
    private String identification;
    private String downloadWorkerClassName;
    // 已下载大小 / 文件总大小
    volatile long dSize;
    volatile long fSize;
    volatile State state = State.NEW;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setDownloadWorkerClassName(String downloadWorkerClassName) {
        this.downloadWorkerClassName = downloadWorkerClassName;
    }

    public long getdSize() {
        return dSize;
    }

    public long getfSize() {
        return fSize;
    }

    public BaseDownloadStateFactory.DownloadState getState() {
        return BaseDownloadStateFactory.getDownloadState(state);
    }

    /**
     * 按当前状态把点击交给 helper
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseDownloadInfo> void onClick(BaseDownloadClickHelper<T> helper) {
        getState().onClick((T) this, helper);
    }

    /**
     * 按当前状态调用 helper 的显示方法
     */
    public void display(ADownloadDisplayHelper<?> helper) {
        getState().display(helper);
    }
}
