/*
 * Shows a download prompt for an app described by an APKResultInfo: its title, name, an icon
 * loaded through Universal Image Loader, and one dotted line per description entry. Confirming
 * dismisses the dialog, records a DOWNLOAD_FLB statistic and passes true to the DownloadCallback.
 * The cancel button and the Back key only dismiss. Instances come only from show, which can also
 * skip the prompt and report consent at once. Each time the view is created, a DIALOG_FLB_DOWNLOAD
 * statistic is recorded.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.UserStatsParams;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 下载提示对话框
 */
@SuppressLint("ValidFragment")
public final class DownloadDialog extends BaseBlurDialog implements OnKeyListener {

    private View contentView;

    /**
     * Also used by BrowserDownloadDialog; it may be null, which the confirm handler checks.
     */
    public DownloadCallback downloadCallback;

    private APKResultInfo info;
    private TextView tvTitle;
    private TextView nameView;
    private ImageView iconView;
    private LinearLayout contentLayout;

    @SuppressLint("ValidFragment")
    private DownloadDialog(Context context, APKResultInfo info, DownloadCallback callback) {
        super(context);
        this.downloadCallback = callback;
        this.info = info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.DIALOG_FLB_DOWNLOAD);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_float_down_flb");
        contentLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_ll_flb_content");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_tv_flb_title");
        nameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_tv_flb_name");
        iconView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_iv_flb_icon");

        // With no info, the layout is returned with its own default content.
        if (info == null) {
            return contentView;
        }

        tvTitle.setText(info.getTilte());
        nameView.setText(info.getAppname());
        // Concatenating with an empty string converts the icon value to the String that
        // displayImage takes.
        ImageLoader.getInstance().displayImage("" + info.getAppicon(), iconView,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        // A null or empty description list leaves the layout's own content in contentLayout.
        if (info.getDesc() == null || info.getDesc().size() == 0) {
            return contentView;
        }

        // Existing children are cleared, so the list shows exactly the description entries, one
        // TextView each, in order.
        contentLayout.removeAllViews();
        for (String str : info.getDesc()) {
            TextView txt = new TextView(mContext);
            Drawable leftDrawable = ReflectResource.getInstance(mContext).getDrawable("kp_icon_dot");
            // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // with the bounds exactly as given.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            txt.setCompoundDrawables(leftDrawable, null, null, null);
            // This puts 10 px between the dot and the text; the text colour is opaque black
            // (0xFF000000).
            txt.setCompoundDrawablePadding(10);
            txt.setTextColor(0xFF000000);
            txt.setText("" + str);
            contentLayout.addView(txt);
        }
        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void initListener() {
        super.initListener();
        getDialog().setOnKeyListener(this);
        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_download_cancel")
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dismiss();
                    }
                });

        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_download_ok")
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The order is dismiss, record the statistic, then report consent; the
                        // callback only ever receives true here.
                        dismiss();
                        UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.DOWNLOAD_FLB);
                        if (downloadCallback != null) {
                            downloadCallback.onChoice(true);
                        }
                    }
                });
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    public static void show(Context context, APKResultInfo info, boolean show, DownloadCallback downloadCallback) {
        // When show is false, no dialog is built and the callback gets true at once, so it must be
        // non-null in that case.
        if (show) {
            DownloadDialog dialog = new DownloadDialog(context, info, downloadCallback);
            dialog.customShow();
        } else {
            downloadCallback.onChoice(true);
        }

    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                // Back dismisses the dialog but returns false, leaving the event unconsumed.
                return false;
        }
        return false;
    }

    /**
     * The dialogs call onChoice only with true; declining produces no call at all.
     */
    public interface DownloadCallback {
        public void onChoice(boolean next);
    }
}
