package com.beltato.supersdk.utils.download.intf;

/**
 * 下载服务连接成功后执行
 */
public interface IConnectedCallBack {
    void doTask();
}
