package com.zalrezo.pay.account;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.kpresponse.VipActInfo;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * VIP专属活动轮播适配器，点击活动图打开活动页面
 */
public final class VipActivityAdapter extends PagerAdapter {

    private Context mContext;

    private ArrayList<VipActInfo> activities;

    public VipActivityAdapter(Context context, ArrayList<VipActInfo> activities) {
        this.mContext = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final VipActInfo info = activities.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(info.getImg(), imageView, ImageLoaderOptions.getLandOptions(mContext));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showAdvertWebDialog(mContext, info.getUrl(), "");
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 活动列表在原处被替换，notifyDataSetChanged 时重新创建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
