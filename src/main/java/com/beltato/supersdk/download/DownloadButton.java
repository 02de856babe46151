/*
 * A TextView that shows one download's state as text and acts on taps. setDownloadInfo binds a
 * DownloadInfo to the view and to both helpers, then asks the info to display itself through the
 * inner display helper, which writes the status text and forwards progress. A tap hands the click
 * helper to the bound info, whose handlers start, pause, cancel or open the download through
 * BaseDownloadOperate. The display helper's download receiver is registered only while the view is
 * attached to a window. setDownloadInfo must run before any tap, state query or display callback,
 * since each of them reads the bound info.
 */
package com.beltato.supersdk.download;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.callback.ProgressBarCallBack;
import com.beltato.supersdk.manager.SdkDialogManager;
import com.beltato.supersdk.utils.download.BaseDownloadClickHelper;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.BaseDownloadStateFactory;
import com.beltato.supersdk.utils.download.abst.ADownloadDisplayHelper;
import com.beltato.supersdk.utils.download.intf.IDownloadView;

import java.text.DecimalFormat;

public class DownloadButton extends TextView implements View.OnClickListener, IDownloadView<DownloadInfo>{
	private Context mContext;
	private DownloadInfo mDownloadInfo;
	/**
	 * Built with this view when the field is initialized, so it exists before any constructor body
	 * runs.
	 */
	private DownloadButtonDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(this);

	/**
	 * Turns each download state into button text; only the downloading state also reports
	 * progress, through mProgressBarCallBack.
	 */
	public class DownloadButtonDisplayHelper extends ADownloadDisplayHelper<DownloadInfo>{

		private DownloadButton mDownloadButton;
		private DownloadInfo mInfo;

		public DownloadButtonDisplayHelper(DownloadButton view) {
			super(view);
			this.mDownloadButton = view;
		}

		@Override
		public void onDownloadingDisplay() {
			DecimalFormat df = new DecimalFormat("0.00");
			// Two-decimal percent for the text; a total size of zero or less shows 0 instead of
			// dividing. E.g. 512 of 2048 bytes gives "25.00".
			String percent = df.format(mInfo.getfSize() > 0 ? mInfo.getdSize() * 100f /mInfo.getfSize() : 0);
			// Truncated whole percent for the progress callback: 1023 of 2048 gives 49 (49.95 cut
			// down), while the text shows "49.95".
			int percent2 = mInfo.getfSize() > 0 ? (int) (mInfo.getdSize() * 100f /mInfo.getfSize()) : 0;
			// mProgressBarCallBack has to be set through setmProgressBarCallBack before a download
			// reports progress.
			mProgressBarCallBack.forward(percent2);
			mDownloadButton.setText(percent + "%" );
		}

		@Override
		public void onDownloadConnectDisplay() {
			mDownloadButton.setText("连接中");
		}

		@Override
		public void onDownloadPausedDisplay() {
			mDownloadButton.setText("已暂停，点我继续");
		}

		@Override
		public void onDownloadWaitDisplay() {
			mDownloadButton.setText("等待" );
		}

		@Override
		public void onDownloadedDisplay() {
			mDownloadButton.setText("下载完成" );
			Log.i("DownloadButton", "下载完成");
			// Completion also closes the download through SdkDialogManager and passes it the
			// context given to setContext, not the view's own context.
			SdkDialogManager.getInstance().finishDownload();
			SdkDialogManager.getInstance().handleDownloadedFile(DownloadButton.this.mContext);
			
		}

		@Override
		public void onDownloadFailedDisplay() {
			mDownloadButton.setText("下载失败" );
		}

		@Override
		public void onDownloadCancelingDisplay() {
			mDownloadButton.setText("取消中" );
		}

		/**
		 * Pausing leaves the previous text in place.
		 */
		@Override
		public void onDownloadPausingDisplay() {
		}

		@Override
		public void onDownloadNewDisplay() {
			mDownloadButton.setText("0.00%" );
		}

		@Override
		public void onDownloadNoneDisplay() {
			mDownloadButton.setText("未知错误");
		}

		@Override
		public void setDownloadInfo(DownloadInfo info) {
			this.mInfo = info;
		}

		@Override
		public DownloadInfo getDownloadInfo() {
			return mInfo;
		}
	}
	/**
	 * Maps a tap in each state to an action: start or resume for paused, new, failed and none;
	 * pause while downloading; cancel while waiting; open the file once downloaded. Each handler
	 * acts on the bound mDownloadInfo rather than its info argument, and uses the view's own
	 * context.
	 */
	private BaseDownloadClickHelper<DownloadInfo> mClickHelper = new BaseDownloadClickHelper<DownloadInfo>(this) {
		@Override
		public void onDownloadPausedClick(DownloadInfo info) {
			BaseDownloadOperate.downLoad(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadingClick(DownloadInfo info) {
			BaseDownloadOperate.pauseDownloadTask(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadWaitClick(DownloadInfo info) {
			BaseDownloadOperate.cancelDownloadTask(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadNewClick(DownloadInfo info) {
			BaseDownloadOperate.downLoad(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadedClick(DownloadInfo info) {
			BaseDownloadOperate.openApkFile(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadFailedClick(DownloadInfo info) {
			BaseDownloadOperate.downLoad(getContext(), mDownloadInfo);
		}
		@Override
		public void onDownloadNoneClick(DownloadInfo info) {
			BaseDownloadOperate.downLoad(getContext(), mDownloadInfo);
		}
	};

    /**
     * Receives whole-percent progress; unset until setmProgressBarCallBack is called.
     */
    ProgressBarCallBack mProgressBarCallBack;
	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public DownloadButton(Context context) {
		super(context);
		init();
	}
	/**
	 * Every constructor routes taps to this view's onClick.
	 */
	private void init() {
		setOnClickListener(this);
	}
	@Override
	protected void onAttachedToWindow() {
		// Registered on attach and removed on detach, so updates reach the view only while it is
		// attached.
		mDisplayHelper.registerDownloadReceiver();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mDisplayHelper.unregisterDownloadReceiver();
		super.onDetachedFromWindow();
	}
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}
	@Override
	public void onClick(View v) {
		// The bound info receives the click helper; a tap before setDownloadInfo fails on the null
		// field.
		mDownloadInfo.onClick(mClickHelper);
	}

	@Override
	public boolean checkDownloadState(DownloadInfo info) {
		// Two infos match when their identifications are equal, whatever their states.
		return mDownloadInfo.getIdentification().equals(info.getIdentification());
	}


	@Override
	public BaseDownloadStateFactory.State getState() {
		return mDownloadInfo.getState().getState();
	}


	@Override
	public void setDownloadInfo(DownloadInfo info) {
		// The info goes to both helpers before display, because the display callbacks read the
		// helper's own copy, e.g. the percent in onDownloadingDisplay.
		this.mDownloadInfo = info;
		mDisplayHelper.setDownloadInfo(info);
		mClickHelper.setDownloadInfo(info);
		// Renders the current state at once instead of waiting for the next update.
		mDownloadInfo.display(mDisplayHelper);
	}
	@Override
	public DownloadInfo getDownloadInfo() {
		return mDownloadInfo;
	}
	/**
	 * Context used by cancel, pause and the completion handling; taps use getContext() instead.
	 */
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	@Override
	public void cancel() {
		BaseDownloadOperate.cancelDownloadTask(mContext, mDownloadInfo);
	
	}
	@Override
	public void pause() {
		BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
		
	}
	public void setmProgressBarCallBack(ProgressBarCallBack mProgressBarCallBack) {
		this.mProgressBarCallBack = mProgressBarCallBack;
	}
	
	
}
