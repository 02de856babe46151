package com.beltato.supersdk.utils.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.beltato.supersdk.utils.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 图片选择: 打开系统图片选择界面 (ImagePickerActivity), 选中的图片回调给 listener
 */
public class ImagePicker {

    public interface OnImagesSelectedListener {
        void onImagesSelected(List<ImageItem> items);
    }

    private static ImagePicker instance;

    OnImagesSelectedListener listener;
    int selectLimit;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * @param showCamera 是否显示拍照 (系统选择界面自带, 此处不区分)
     * @param selectLimit 最多选择张数
     */
    public void pickMulti(Activity activity, boolean showCamera, OnImagesSelectedListener listener, int selectLimit) {
        this.listener = listener;
        this.selectLimit = selectLimit;
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }
}
