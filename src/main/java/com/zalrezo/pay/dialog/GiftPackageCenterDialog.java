package com.zalrezo.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftCenterScreenAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.control.GiftListTask;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;

import java.util.ArrayList;

/**
 * 礼包中心 / 我的礼包
 */
public final class GiftPackageCenterDialog extends BaseNothingDialog {
    /**
     * true 时只显示我能领取的礼包
     */
    private boolean myGift;
    /**
     * 关闭时是否显示悬浮窗
     */
    private boolean needRefresh = false;
    private ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private GiftCenterScreenAdapter giftAdapter;
    private ListView giftListView;
    private TextView emptyText;
    private GiftListTask giftTask;

    public GiftPackageCenterDialog(Context context, boolean myGift) {
        super(context);
        this.myGift = myGift;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.screen(this, myGift ? "我的礼包" : "礼包中心", "返回");
        emptyText = DialogViews.emptyText(contentView, "暂无礼包");
        giftListView = new ListView(mContext);
        DialogViews.fill(contentView, giftListView);
        setContentView(contentView);

        giftAdapter = new GiftCenterScreenAdapter(gifts, mContext);
        // 领取弹窗关闭后刷新列表
        giftAdapter.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                giftAdapter.notifyDataSetChanged();
            }
        });
        giftListView.setAdapter(giftAdapter);

        giftTask = new GiftListTask(mContext);
        giftTask.requestGifts("-2", myGift ? "1" : "0", "", "100", "1", 0, new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> giftsList) {
                gifts.clear();
                gifts.addAll(giftsList);
                giftAdapter.notifyDataSetChanged();
                emptyText.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailure() {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 礼包状态变化后刷新列表
     */
    public void refreshGift(GiftInfo giftInfo) {
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FloatWindowManager.getInstance().removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        giftTask.cancel();
        if (needRefresh) {
            FloatWindowManager.getInstance().show(mContext);
        }
    }
}
