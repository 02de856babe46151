package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.VipActivityAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.KPVipActCallBack;
import com.zalrezo.pay.control.VipActController;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.kpresponse.VipActInfo;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 12);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(mContext);
        titleText.setText("VIP活动");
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
        emptyText.setText("暂无活动");
        emptyText.setPadding(padding, padding, padding, padding);
        emptyText.setVisibility(View.GONE);
        contentView.addView(emptyText);

        ViewPager activityPager = new ViewPager(mContext);
        contentView.addView(activityPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
