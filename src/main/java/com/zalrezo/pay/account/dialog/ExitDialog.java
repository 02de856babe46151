/*
 * Shows an exit-confirmation dialog from a layout loaded by name through ReflectResource, opened
 * only through the static show method. Creating the view starts an ExitAdvertTask. If that task
 * returns at least one image, the exit view is hidden and a carousel of those images takes its
 * place, and each image opens the matching web address in an advert web dialog. initListener
 * routes cancel and close to a plain dismiss, exit to release and the callback, and key events to
 * onKey. It reads contentView, so it depends on onCreateView having run first.
 */
package com.zalrezo.pay.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.control.ExitAdvertTask;
import com.zalrezo.pay.control.ExitAdvertTask.AdsCallback;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.widget.carousel.CarouselView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * 退出确认对话框，有广告时显示轮播图
 */
@SuppressLint("ValidFragment")
public final class ExitDialog extends BaseBlurDialog implements OnKeyListener {

    /**
     * Root of the inflated layout; initListener looks up the three buttons inside it.
     */
    private View contentView;
    View exitButton;
    CarouselView cvList;

    public ExitCallBack callBack;

    @SuppressLint("ValidFragment")
    private ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_game_quick");
        cvList = (CarouselView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "cv_list");
        exitButton = ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_tv_exit");

        // A new advert request starts each time the view is created, and its result alone decides
        // whether the carousel replaces the exit view.
        ExitAdvertTask task = new ExitAdvertTask(mContext);
        task.setCallback(new AdsCallback() {

            @Override
            public void onResult(List<String> imgs, final List<String> webs) {
                CLog.d("advert", imgs + ";" + webs);
                // A null or empty image list leaves the layout as inflated, with the exit view
                // unchanged and the carousel not filled.
                if (imgs == null || imgs.size() == 0)
                    return;
                exitButton.setVisibility(View.GONE);
                cvList.setVisibility(View.VISIBLE);
                cvList.setData(imgs);
                // The clicked position indexes webs directly, so the second image opens
                // webs.get(1); the two lists are paired by index.
                cvList.setOnItemClickListener(new CarouselView.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        DialogManager.getInstance().showAdvertWebDialog(mContext, webs.get(position), "");
                        dismiss();
                    }
                });
            }
        });
        task.loadAds();

        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Sends this dialog's key events to onKey below.
        getDialog().setOnKeyListener(this);
        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_cancel").setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_close").setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        ReflectResource.getInstance(this.mContext).getWidgetView(contentView, "kp_btn_exit").setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog closes and BeltatoMainPay.release() runs before the caller hears of the
                // exit. A null callback only skips that notice.
                dismiss();
                BeltatoMainPay.release();
                if (callBack != null) {
                    callBack.onExitSueecss();
                }
            }
        });
    }

    @Override
    public void removeListener() {
        super.removeListener();
    }

    /**
     * Each call builds a new dialog with its own callback and shows it through the base class's
     * customShow.
     */
    public static void show(Context context, ExitCallBack callBack) {
        ExitDialog dialog = new ExitDialog(context, callBack);
        dialog.customShow();
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

        // Only the back key is handled, and it dismisses the dialog. Both branches return false,
        // so the event is never reported as consumed.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return false;
        }
        return false;
    }
}
