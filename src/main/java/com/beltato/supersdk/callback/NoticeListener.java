package com.beltato.supersdk.callback;

/**
 * 图片预览删除回调
 */
public interface NoticeListener {
    void onDialogDelClick(String imageid);
}
