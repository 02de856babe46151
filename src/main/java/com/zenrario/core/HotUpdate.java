package com.zenrario.core;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 热更新：从更新服务器取 JSON 索引，得到引擎的入口地址和资源地址后启动游戏。
 * 索引格式：{"code":0,"loaderUrl":"<游戏入口地址>","updateUrl":"<资源更新地址>"}
 * 连接失败、code 不为 0 或缺少 loaderUrl/updateUrl 时，向 MainContext.mHandler 发送消息 -3。
 */
public class HotUpdate {

	private static final String TAG = "hg_HotUpdate";

	private MainContext mContext;
	private String gameId;
	private String jsonUrl;
	private ProgressBar prgBar;
	private TextView prgVal;

	public HotUpdate(MainContext ctx, String gameId) {
		this.mContext = ctx;
		this.gameId = gameId;
	}

	public void SetJsonUrl(String url) {
		this.jsonUrl = url;
	}

	public void setProgressBar(ProgressBar bar) {
		this.prgBar = bar;
	}

	public void setProgressVal(TextView val) {
		this.prgVal = val;
	}

	public void doLoadGame() {
		Log.d(TAG, "doLoadGame " + gameId + " " + jsonUrl);
		new LoadIndexTask().execute(jsonUrl);
	}

	// 后台取索引，返回 {loaderUrl, updateUrl}，失败返回 null
	private class LoadIndexTask extends AsyncTask<String, Integer, String[]> {

		@Override
		protected void onPreExecute() {
			if (prgVal != null)
				prgVal.setText(mContext.getString(ResIDMgr.Query(mContext,
						"update_checkversion", "string")));
		}

		@Override
		protected String[] doInBackground(String... urls) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, "index http " + conn.getResponseCode());
					return null;
				}

				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int c;
				while ((c = in.read(buffer)) != -1) {
					out.write(buffer, 0, c);
					if (total > 0)
						publishProgress(out.size() * 100 / total);
				}
				in.close();
				publishProgress(100);

				JSONObject index = new JSONObject(out.toString("UTF-8"));
				if (index.optInt("code", -1) != 0) {
					Log.e(TAG, "index code " + index.optInt("code", -1));
					return null;
				}
				return new String[] { index.getString("loaderUrl"),
						index.getString("updateUrl") };
			} catch (Exception e) {
				Log.e(TAG, "index load failed: " + e);
				return null;
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (prgVal != null)
				prgVal.setText(values[0] + "%");
			if (prgBar != null)
				prgBar.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String[] urls) {
			if (urls == null) {
				// url 连接错误
				Message message = new Message();
				message.what = -3;
				MainContext.mHandler.sendMessage(message);
				return;
			}

			mContext.runGameAfterHotUpdate(urls[0], urls[1]);
		}
	}
}
