package com.zalrezo.pay.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.pay.account.ViewPagerAdapter;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.widget.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播，自动翻页，点击回调图片位置
 */
public class CarouselView extends AutoScrollViewPager {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private OnItemClickListener onItemClickListener;

	public CarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置轮播图片地址并开始轮播
	 */
	public void setData(List<String> imageUrls) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < imageUrls.size(); i++) {
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, ImageLoaderOptions.getListOptions(getContext()));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			views.add(imageView);
		}
		setAdapter(new ViewPagerAdapter(views));
		startAutoScroll();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoScroll();
	}
}
