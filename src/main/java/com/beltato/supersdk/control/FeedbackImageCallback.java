/*
 * Sends a feedback id and an image string as a POST through PostRequestTask, then reports the
 * outcome with a short toast and log lines. uploadFeedbackImages builds the parameters and starts
 * the task with this object as its callback, so the result comes back through onSuccess or
 * onFailure. onCancel does nothing.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.task.PostRequestTask;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class FeedbackImageCallback extends BaseControl implements KPRequestCallBack {
	private Context mContext;

	public FeedbackImageCallback(final Context context) {
		super(context);
		this.mContext = context;
	}

	public void uploadFeedbackImages(final String feedbackid, final String uarlStr) {
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("feedbackid", feedbackid));
		nvps.add(new BasicNameValuePair("images", uarlStr));
		final PostRequestTask task = new PostRequestTask(nvps, this, mContext, false);
		// From Honeycomb on, plain execute runs tasks one at a time, so executeOnExecutor with the
		// thread pool lets this upload run alongside other tasks. Older versions only offer
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
	}

	@Override
	public void onSuccess(Object obj) {
		ToastUtil.showToast(mContext, "图片上传成功", Toast.LENGTH_SHORT);
		// The result is dereferenced directly, so a null result here would throw.
		final String objStr = obj.toString();
		LogUtil.i(objStr);
		LogUtil.i("图片上传成功>>>>>>>>>>>>>>>>>>");
	}

	@Override
	public void onFailure(Object obj) {
		ToastUtil.showToast(mContext, "图片上传失败", Toast.LENGTH_SHORT);
		final String objStr = obj.toString();
		LogUtil.i(objStr);
		LogUtil.i("图片上传失败>>>>>>>>>>>>>>>>>>");
	}

	@Override
	public void onCancel(Object obj) {

	}

}
