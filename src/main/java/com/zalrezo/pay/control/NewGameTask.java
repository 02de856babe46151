/*
 * Fetches a list of recommended games of a given type and passes them to NewGameCallback.
 * requestNewGames stores the type and callback and starts a CallbackTask only when the callback is
 * non-null. doInBackground submits the type as text through a GameTypeRequest, and onSuccess
 * receives a ResultWrapper. A signed code-1 reply is DES-decoded, and Gson maps each JSON array
 * element to NewGameInfo. Every other outcome, cancellation included, calls onGetFail.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.NewGameInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.GameTypeRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用获取新游的类
 */
public final class NewGameTask extends BaseControl implements RequestCallback
{
	/**
	 * The default type 2 is replaced by each requestNewGames call.
	 */
	private int gameType = 2;

	public interface NewGameCallback
	{
		public void onGetSuccess(List<NewGameInfo> results);

		public void onGetFail();
	}

	private NewGameCallback callback;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public NewGameTask(Context context)
	{
		super(context);
	}

	public void requestNewGames(int type, NewGameCallback call)
	{
		gameType = type;
		callback = call;
		// With a null callback nothing is requested and no result is delivered.
		if (callback != null)
		{
			CallbackTask baseTask = new CallbackTask(this, mContext);
			baseTask.execute();
		}
	}

	@Override
	public void onPreExecute()
	{
	}

	@Override
	public void onSuccess(Object result)
	{
		try
		{
			ResultWrapper<String> resultData = (ResultWrapper<String>) result;

			if (!CheckUtil.checkCode(resultData, mContext))
			{
				callback.onGetFail();
				return;
			}
			if (!HttpToolkit.checkSign(resultData, mContext))
			{
				callback.onGetFail();
				return;
			}
			if (resultData.getData() == null)
			{
				callback.onGetFail();
				return;
			}

			if (resultData.getCode() == 1)
			{
				if (resultData.getData() != null)
				{

					ArrayList<NewGameInfo> games = new ArrayList<NewGameInfo>();
					String datas = DesUtil.decode(resultData.getData().toString());
					CLog.d("getnewgame", "推荐游戏列表: " + datas);

					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
					// JSON that is not an array throws and ends in onGetFail instead of a partial
					// list.
					JsonArray jgames = parser.parse(datas).getAsJsonArray();
					for (int i = 0; i < jgames.size(); i++)
					{
						// Gson fills NewGameInfo fields from the element's keys by matching name.
						games.add(gson.fromJson(jgames.get(i), NewGameInfo.class));
					}
					callback.onGetSuccess(games);
				}
				else
				{
					callback.onGetFail();
				}
			}
			else
			{
				callback.onGetFail();
			}

		}
		catch (Exception e)
		{
			callback.onGetFail();
		}
	}

	@Override
	public void onfailure(Object result)
	{
		callback.onGetFail();
	}

	@Override
	public void onCancle(Object result)
	{
		// Cancellation is reported as a failure.
		callback.onGetFail();
	}

	@Override
	public Object doInBackground() throws BaseException
	{
		GameTypeRequest httpRequest = new GameTypeRequest(mContext);
		// The type goes out as its decimal text, so type 2 is sent as 2.
		return httpRequest.submit("" + gameType);
	}
}
