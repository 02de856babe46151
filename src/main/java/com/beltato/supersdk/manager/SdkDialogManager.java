package com.beltato.supersdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.model.PictrueData;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.BaseDownloadStateFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * superSDK的加载框、客服图片预览框及更新包下载完成的处理
 */
public final class SdkDialogManager {

    private static SdkDialogManager instance;

    private static ProgressDialog loading;

    private Dialog dialog;

    public static SdkDialogManager getInstance() {
        if (instance == null) {
            instance = new SdkDialogManager();
        }
        return instance;
    }

    public static void showLoading(String msg, Activity activity) {
        dismissLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(msg);
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public final Dialog showLoadingDialog(Activity activity) {
        dismissDialog();
        dialog = new ProgressDialog(activity);
        dialog.show();
        return dialog;
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 下载完成，关闭当前弹框
     */
    public final void finishDownload() {
        dismissDialog();
    }

    /**
     * 打开已下载完成的更新包
     */
    public final void handleDownloadedFile(Context context) {
        for (DownloadInfo info : SdkDownloadManager.getInstance().getDownloads()) {
            if (info.getState().getState() == BaseDownloadStateFactory.State.DOWNLOADED) {
                BaseDownloadOperate.openApkFile(context, info);
            }
        }
    }

    /**
     * url不为空时预览网络图片；否则预览页面中已选的图片（activity.allphotoid），从PictrueData的premierid开始，
     * 删除时通知listener
     */
    public final void showImagePreviewDialog(CustomerServiceActivity activity, final NoticeListener listener, String url) {
        final Dialog preview = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        if (url != null) {
            ImageView imageView = new ImageView(activity);
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
            }
            ImageLoader.getInstance().displayImage(url, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview.dismiss();
                }
            });
            layout.addView(imageView, fill);
        } else {
            final List<PictrueData.PhotoModel> photos = new ArrayList<PictrueData.PhotoModel>();
            if (activity.allphotoid != null) {
                for (String id : activity.allphotoid) {
                    PictrueData.PhotoModel photo = PictrueData.getInstance().getPhotoModel(id);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
            final ViewPager pager = new ViewPager(activity);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return photos.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setImageBitmap(photos.get(position).getOriginalImg());
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getImageid().equals(PictrueData.getInstance().getPremierid())) {
                    pager.setCurrentItem(i);
                }
            }
            layout.addView(pager, fill);
            Button delete = new Button(activity);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview.dismiss();
                    if (photos.isEmpty()) {
                        return;
                    }
                    PictrueData.PhotoModel photo = photos.get(pager.getCurrentItem());
                    PictrueData.getInstance().getLists().remove(photo);
                    listener.onDialogDelClick(photo.getImageid());
                }
            });
            layout.addView(delete);
        }
        preview.setContentView(layout);
        preview.show();
    }
}
