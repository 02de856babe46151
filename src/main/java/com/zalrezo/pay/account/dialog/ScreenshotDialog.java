/*
 * Shows a screenshot image loaded from a file path, with a return button that closes the dialog
 * through DialogManager. onCreate finds the views, so it must run before showScreenshot.
 * showScreenshot sizes the image according to PayConstants.CURRENT_SCREEN_TYPE. In landscape the
 * image fills its parent with 10-pixel margins. Otherwise it takes the screen width minus 20 and a
 * height that keeps the image's measured aspect ratio.
 */
package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.PicUtil;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 截图显示弹窗
 */
public final class ScreenshotDialog extends BaseNothingDialog implements View.OnClickListener {
	private TextView returnBtn;
	private ImageView screenshotImg;
	private View contentView;

	public ScreenshotDialog(Context context) {
		super(context);
	}

	@Override
	public void onClick(View resource) {
		if (resource.getId() == returnBtn.getId()) {
			DialogManager.getInstance().closeScreenshotViewDialog();
		}
	}

	public void showScreenshot(final String path) {
		screenshotImg.setImageDrawable(PicUtil.getImageDrawable(path));
		if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Raw pixel margins, not density-scaled; the 20 subtracted below matches left plus
			// right.
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 10;
			screenshotImg.setLayoutParams(params);
			screenshotImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			// Measuring with 0 (UNSPECIFIED) on both axes gives the view's natural size for the
			// new drawable, from which the aspect ratio comes.
			screenshotImg.measure(0, 0);
			float ratio = screenshotImg.getMeasuredWidth() / (float) screenshotImg.getMeasuredHeight();
			int cw = ScreenUtils.getScreenWidth(mContext);
			int width = cw - 20;
			// Example: screen width 1080 gives width 1060; a 540x1080 image gives ratio 0.5 and
			// height 2120. A zero measured height gives an infinite or NaN ratio, and the int cast
			// then yields height 0.
			int height = (int) (width / ratio);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.topMargin = 10;
			params.bottomMargin = 10;
			screenshotImg.setLayoutParams(params);
			screenshotImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_screenshot_layout");
		this.setContentView(contentView);
		returnBtn = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
		screenshotImg = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_screenshot_img");
		returnBtn.setOnClickListener(this);
	}
}
