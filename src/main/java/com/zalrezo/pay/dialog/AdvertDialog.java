package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 登录后的广告弹窗，显示第一条广告
 */
public final class AdvertDialog extends BaseNothingDialog implements View.OnClickListener {
    private ArrayList<AdvertResult> adverts;
    private ImageView advertImage;
    private TextView closeButton;

    public AdvertDialog(Context context, ArrayList<AdvertResult> adverts) {
        super(context);
        this.adverts = adverts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);

        closeButton = new TextView(mContext);
        closeButton.setText("关闭");
        closeButton.setTextColor(0xFFFFFFFF);
        closeButton.setGravity(Gravity.RIGHT);
        contentView.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        advertImage = new ImageView(mContext);
        advertImage.setAdjustViewBounds(true);
        contentView.addView(advertImage);
        setContentView(contentView);
        ImageLoader.getInstance().displayImage(adverts.get(0).getAdimg(), advertImage,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        advertImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == advertImage) {
            AdvertResult advert = adverts.get(0);
            AccountManager.getInstance().reportAd(mContext, "0", advert.getAdid(), advert.getPid(), "1");
            DialogManager.getInstance().showAdvertWebDialog(mContext, advert.getAdurl(), "");
        }
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 没有广告时登录流程直接进入实名认证，有广告时在广告关闭后进入
        AccountManager.getInstance().delayShowRealName(mContext, "");
    }
}
