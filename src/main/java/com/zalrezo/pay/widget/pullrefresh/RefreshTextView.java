package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 列表的空界面：加载失败时点击重新加载，无数据时点击交给外部处理
 */
public class RefreshTextView extends TextView implements View.OnClickListener {

	private RefreshListView.OnRefreshListener refreshListener;
	private View.OnClickListener clickListener;
	private boolean isErr = false;
	/** 无数据时显示布局中的原文字 */
	private CharSequence emptyText;

	public RefreshTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		emptyText = getText();
		setOnClickListener(this);
	}

	public void setRefreshListener(RefreshListView.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setErrText() {
		isErr = true;
		setText("加载失败，点击重新加载");
	}

	public void setEmpty() {
		isErr = false;
		setText(emptyText);
	}

	@Override
	public void onClick(View v) {
		if (isErr) {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
}
