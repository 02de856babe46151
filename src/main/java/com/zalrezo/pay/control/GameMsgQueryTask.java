/*
 * Fetches one page of game messages and passes the result to a caller-supplied GameMsgCallback.
 * queryMessages stores the page, page size, message id and callback in fields, then starts a
 * CallbackTask. doInBackground sends them through ListGet114Request, and onSuccess validates the
 * reply before calling onGetSuccess. Failures, cancels and exceptions call onGetFailed, and
 * network failure also shows a toast. The callback is used without a null check, so queryMessages
 * must receive a non-null one.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserGameMsgResultWrapper;
import com.zalrezo.pay.request.ListGet114Request;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class GameMsgQueryTask extends BaseControl implements RequestCallback {
    private GameMsgCallback callback;
    private int currentPage;
    /**
     * Sent as msgid. It starts out empty, but queryMessages always overwrites it with the caller's
     * value.
     */
    private String msgId = "";
    private int pageSize;

    public interface GameMsgCallback {
        void onGetFailed();

        void onGetSuccess(UserGameMsgResultWrapper userGameMsgResultWrapper);
    }

    public GameMsgQueryTask(Context context) {
        super(context);
    }

    public final void queryMessages(int i, int i2, String str, GameMsgCallback gameMsgCallback) {
        this.callback = gameMsgCallback;
        this.currentPage = i;
        this.pageSize = i2;
        this.msgId = str;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            String str = (String) obj;
            // The raw JSON code is checked before any decoding, so a reply whose code is not 1
            // fails at once. optInt returns 0 when code is absent, and that also fails.
            if (new JSONObject(str).optInt("code") != 1) {
                this.callback.onGetFailed();
                return;
            }
            // After the raw check, the decoded wrapper still passes through checkCode and the
            // signature check. Only a decoded code of 1 hands the data to the callback.
            ResultWrapper dataSwitchAndDecodeData = HttpToolkit.dataSwitchAndDecodeData(str, UserGameMsgResultWrapper.class);
            if (!CheckUtil.checkCode(dataSwitchAndDecodeData, this.mContext)) {
                this.callback.onGetFailed();
            } else if (HttpToolkit.checkSign(dataSwitchAndDecodeData, this.mContext)) {
                if (dataSwitchAndDecodeData.getCode().intValue() == 1) {
                    this.callback.onGetSuccess((UserGameMsgResultWrapper) dataSwitchAndDecodeData.getData());
                }
            } else {
                this.callback.onGetFailed();
            }
        } catch (Exception e) {
            this.callback.onGetFailed();
        }
    }

    @Override
    public final void onfailure(Object obj) {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_get_msg_err"), this.mContext);
        this.callback.onGetFailed();
    }

    @Override
    public final void onCancle(Object obj) {
        this.callback.onGetFailed();
    }

    @Override
    public final Object doInBackground() throws BaseException {
        CLog.d("gamesmg", "开始执行查询: 最新的msg:" + this.msgId);
        List arrayList = new ArrayList();
        // The integers are sent as decimal strings, so page 2 with size 20 becomes "2" and "20".
        arrayList.add(new BasicNameValuePair("currentpage", this.currentPage + ""));
        arrayList.add(new BasicNameValuePair("pagesize", this.pageSize + ""));
        arrayList.add(new BasicNameValuePair("msgid", this.msgId));
        return new ListGet114Request(this.mContext).execute(arrayList);
    }
}
