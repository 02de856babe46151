package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.VipActivityAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.KPVipActCallBack;
import com.zalrezo.pay.control.VipActController;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.kpresponse.VipActInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP活动中心
 */
public final class VipActivityCenterDialog extends BaseNothingDialog {
    /**
     * 关闭时是否显示悬浮窗
     */
    private boolean needRefresh = false;
    private ArrayList<VipActInfo> vipActivities = new ArrayList<VipActInfo>();
    private VipActivityAdapter activityAdapter;
    private TextView emptyText;
    private VipActController actController;

    public VipActivityCenterDialog(Context context) {
        super(context);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.screen(this, "VIP活动", "返回");
        emptyText = DialogViews.emptyText(contentView, "暂无活动");
        ViewPager activityPager = new ViewPager(mContext);
        DialogViews.fill(contentView, activityPager);
        setContentView(contentView);

        activityAdapter = new VipActivityAdapter(mContext, vipActivities);
        activityPager.setAdapter(activityAdapter);

        actController = new VipActController(mContext);
        actController.loadVipActs(new KPVipActCallBack() {
            @Override
            public void onRequestSuccess(List<VipActInfo> listInfo) {
                vipActivities.clear();
                vipActivities.addAll(listInfo);
                activityAdapter.notifyDataSetChanged();
                emptyText.setVisibility(vipActivities.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailure() {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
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
        actController.cancelLoad();
        if (needRefresh) {
            FloatWindowManager.getInstance().show(mContext);
        }
    }
}
