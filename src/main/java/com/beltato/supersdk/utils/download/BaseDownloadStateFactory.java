package com.beltato.supersdk.utils.download;

import com.beltato.supersdk.utils.download.abst.ADownloadDisplayHelper;

/**
 * 下载状态
 */
public class BaseDownloadStateFactory {

    public enum State {
        NONE, NEW, WAIT, CONNECT, DOWNLOADING, PAUSING, PAUSED, CANCELING, DOWNLOADED, FAILED
    }

    public static DownloadState getDownloadState(State state) {
        return new DownloadState(state);
    }

    /**
     * 一个下载状态: 把点击和显示分发到该状态对应的方法
     */
    public static class DownloadState {
        private final State state;

        DownloadState(State state) {
            this.state = state;
        }

        public State getState() {
            return state;
        }

        public <T> void onClick(T info, BaseDownloadClickHelper<T> helper) {
            switch (state) {
                case NEW:
                    helper.onDownloadNewClick(info);
                    break;
                case WAIT:
                    helper.onDownloadWaitClick(info);
                    break;
                case CONNECT:
                case DOWNLOADING:
                    helper.onDownloadingClick(info);
                    break;
                case PAUSED:
                    helper.onDownloadPausedClick(info);
                    break;
                case DOWNLOADED:
                    helper.onDownloadedClick(info);
                    break;
                case FAILED:
                    helper.onDownloadFailedClick(info);
                    break;
                case NONE:
                    helper.onDownloadNoneClick(info);
                    break;
                default:
                    // 暂停中/取消中: 等待完成
                    break;
            }
        }

        public void display(ADownloadDisplayHelper<?> helper) {
            switch (state) {
                case NEW:
                    helper.onDownloadNewDisplay();
                    break;
                case WAIT:
                    helper.onDownloadWaitDisplay();
                    break;
                case CONNECT:
                    helper.onDownloadConnectDisplay();
                    break;
                case DOWNLOADING:
                    helper.onDownloadingDisplay();
                    break;
                case PAUSING:
                    helper.onDownloadPausingDisplay();
                    break;
                case PAUSED:
                    helper.onDownloadPausedDisplay();
                    break;
                case CANCELING:
                    helper.onDownloadCancelingDisplay();
                    break;
                case DOWNLOADED:
                    helper.onDownloadedDisplay();
                    break;
                case FAILED:
                    helper.onDownloadFailedDisplay();
                    break;
                default:
                    helper.onDownloadNoneDisplay();
                    break;
            }
        }
    }
}
