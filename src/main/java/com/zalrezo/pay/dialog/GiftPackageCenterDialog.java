package com.zalrezo.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftCenterScreenAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.control.GiftListTask;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 12);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(mContext);
        titleText.setText(myGift ? "我的礼包" : "礼包中心");
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeButton = new TextView(mContext);
        closeButton.setText("返回");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleLayout.addView(closeButton);
        contentView.addView(titleLayout);

        emptyText = new TextView(mContext);
        emptyText.setText("暂无礼包");
        emptyText.setPadding(padding, padding, padding, padding);
        emptyText.setVisibility(View.GONE);
        contentView.addView(emptyText);

        giftListView = new ListView(mContext);
        contentView.addView(giftListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
