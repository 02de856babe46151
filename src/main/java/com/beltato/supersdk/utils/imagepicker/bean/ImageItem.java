package com.beltato.supersdk.utils.imagepicker.bean;

/**
 * 选中的图片
 */
public class ImageItem {
    // 图片文件路径
    public String path;
    // 文件名
    public String name;
}
