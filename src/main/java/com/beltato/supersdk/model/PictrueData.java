package com.beltato.supersdk.model;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服反馈中选中的图片
 */
public class PictrueData {
    private static PictrueData instance;
    private List<PhotoModel> lists = new ArrayList<PhotoModel>();
    // 预览时首先显示的图片id
    private String premierid;

    public static PictrueData getInstance() {
        if (instance == null) {
            instance = new PictrueData();
        }
        return instance;
    }

    public boolean contains(String path) {
        for (PhotoModel model : lists) {
            if (path != null && path.equals(model.imagepath)) {
                return true;
            }
        }
        return false;
    }

    public void add(PhotoModel photoModel) {
        lists.add(photoModel);
    }

    public void clear() {
        lists.clear();
    }

    public List<PhotoModel> getLists() {
        return lists;
    }

    public String getPremierid() {
        return premierid;
    }

    public void setPremierid(String premierid) {
        this.premierid = premierid;
    }

    public PhotoModel getPhotoModel(String imageid) {
        for (PhotoModel model : lists) {
            if (model.imageid != null && model.imageid.equals(imageid)) {
                return model;
            }
        }
        return null;
    }

    /**
     * 页面显示用的缩略图列表：[{"imageid":..,"imagebase":..}]
     */
    public String getJsonFromPictrueData() {
        JSONArray array = new JSONArray();
        try {
            for (PhotoModel model : lists) {
                JSONObject object = new JSONObject();
                object.put("imageid", model.imageid);
                object.put("imagebase", model.imagebase);
                array.put(object);
            }
        } catch (Exception e) {
        }
        return array.toString();
    }

    public static class PhotoModel {
        private Bitmap bitmap;
        private Bitmap originalImg;
        private String imageid;
        private String imagebase;
        private String imagepath;
        private String imagename;
        private String imageExtension;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getOriginalImg() {
            return originalImg;
        }

        public void setOriginalImg(Bitmap originalImg) {
            this.originalImg = originalImg;
        }

        public String getImageid() {
            return imageid;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

        public void setImagebase(String imagebase) {
            this.imagebase = imagebase;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        public String getImageExtension() {
            return imageExtension;
        }

        public void setImageExtension(String imageExtension) {
            this.imageExtension = imageExtension;
        }
    }
}
