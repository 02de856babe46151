/*
 * Fetches a JSON result through SecureDataRequest and maps it with Jackson into a ResultWrapper on
 * a background thread. The wrapper, or an SdkException, then goes to a RequestCallBack on the UI
 * thread. Jackson I/O and parse errors are replaced by a fixed data-parsing SdkException.
 * onCancel, onCancelled and onCancelled(Boolean) all set cancelled, and onPostExecute checks it so
 * a cancelled task reports nothing.
 */
package com.beltato.supersdk.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.RequestCallBack;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.request.SecureDataRequest;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public final class ResultParseTask extends AsyncTask<Void, Void, Boolean> {

	private ResultWrapper resultWrapper;

	private RequestCallBack callback;

	private Context mContext;

	private SdkException error;

	private boolean cancelled = false;

	/**
	 * 返回处理任务结果回调接口，返回数据包
	 * 
	 * @param callback
	 * @param context
	 */
	public ResultParseTask(RequestCallBack callback, Context context) {
		this.callback = callback;
		this.mContext = context;
	}

	/**
	 * 执行任务方法，异步执行
	 * 
	 * @return true，false
	 */
	private Boolean doRequest() {
		try {
			SecureDataRequest request = new SecureDataRequest(mContext);
			// null is passed because SecureDataRequest.prepareAndRun does not add its argument to
			// the parameter list.
			String resultText = request.prepareAndRun(null);

			ObjectMapper mapper = new ObjectMapper();
			resultWrapper = mapper.readValue(resultText.getBytes(),
					ResultWrapper.class);
			return true;
		} catch (SdkException e) {
			error = e;
			return false;
		} catch (IOException e) {
			// The original IOException is dropped; the callback only sees the fixed parsing-error
			// message.
			error = new SdkException("数据解析错误");
			return false;
		}
	}

	/**
	 * 后台运行request
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return doRequest();
	}

	/**
	 * 取消发送请求，强制取消任务，请求与服务器连接
	 */
	public void onCancel() {
		cancelled = true;
		// The flag is set first so the task counts as cancelled at once. cancel(true) then asks
		// AsyncTask to interrupt a doInBackground that is already running.
		cancel(true);
	}

	/**
	 * 任务取消时触发，标记为已取消
	 */
	@Override
	protected void onCancelled() {
		cancelled = true;
		super.onCancelled();
	}

	/**
	 * 任务取消时触发，标记为已取消
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Boolean result) {
		// This Boolean variant only exists from API 11. Both overrides set the flag, so either
		// cancellation path marks the task.
		cancelled = true;
		super.onCancelled(result);
	}

	/**
	 * 请求任务结束后的处理，成功或失败返回
	 * 
	 * @param result
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// 如果过程没有取消，并且后续有接口处理任务结果，进行结果区分处理
		if (!cancelled && callback != null) {
			if (result) {
				callback.onSuccess(resultWrapper);
			} else {
				callback.onfailure(error);
			}
		}
	}

}
