/*
 * Submits edited profile fields for the logged-in user. Once the server accepts them, it copies
 * them into the cached user info and refreshes the account-safety dialog. updateUserInfo keeps the
 * submitted object, and onSuccess copies from that saved object rather than from the reply. The
 * refresh is sent as a Handler message, not as a direct call. updateUserInfo requires a login
 * result, because it reads the user id from it.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改VIP用户信息
 */
public final class UserInfoModifier extends BaseControl implements RequestCallback {
    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper. Any
     * message it receives triggers the account-safety dialog refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogManager.getInstance().onAccountSafeDialogRefersh();
        }
    };
    /**
     * The info last submitted; onSuccess reads it back.
     */
    private UCUserInfoResult ucUserInfoResult;

    public UserInfoModifier(Context context) {
        super(context);
    }

    public final void updateUserInfo(UCUserInfoResult info) {
        ucUserInfoResult = info;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Logintype", "3"));
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        // The user id comes from the login result; the other five fields come from the submitted
        // object, with Gender taken from getSex.
        datas.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
        datas.add(new BasicNameValuePair("CNName", info.getCNName()));
        datas.add(new BasicNameValuePair("Gender", info.getSex()));
        datas.add(new BasicNameValuePair("Birthday", info.getBirthday()));
        datas.add(new BasicNameValuePair("IDCard", info.getIDCard()));
        datas.add(new BasicNameValuePair("Address", info.getAddress()));
        // Logintype goes in the first list and the profile fields in the second.
        new NetRequestTask(params, datas, this, mContext, "96", false, false).execute();
    }

    @Override
    public final void onSuccess(Object data) {
        String string = (String) data;
        try {
            UCResultWrapper resultWrapper = HttpToolkit.ucDataSwitch(string, UCResultWrapper.class);
            // The success flag and error code 0 must both hold before anything is cached.
            if (resultWrapper.getSuccess() && resultWrapper.getErrorCode().intValue() == 0) {
                ToastUtil.showToast("修改用戶信息成功", mContext);
                DialogManager.getInstance().closeVipUserInfoRecordDialog();
                // The cache is changed only after the server accepts the update, and only with the
                // five fields that were sent.
                UserUtil.getUcUserInfoResult().setAddress(ucUserInfoResult.getAddress());
                UserUtil.getUcUserInfoResult().setBirthday(ucUserInfoResult.getBirthday());
                UserUtil.getUcUserInfoResult().setCNName(ucUserInfoResult.getCNName());
                UserUtil.getUcUserInfoResult().setIDCard(ucUserInfoResult.getIDCard());
                UserUtil.getUcUserInfoResult().setSex(ucUserInfoResult.getSex());
                // Message 0 queues the refresh on the handler's thread after the record dialog has
                // closed.
                handler.sendEmptyMessage(0);
            } else if (!TextUtils.isEmpty(resultWrapper.getErrorMessage())) {
                ToastUtil.showToast(resultWrapper.getErrorMessage(), mContext);
            } else {
                ToastUtil.showToast("用戶信息修改失败", mContext);
            }
        } catch (Exception e) {
            // Parse errors and transport failures show the same fixed text as a server failure
            // that has no message.
            ToastUtil.showToast("用戶信息修改失败", mContext);
        }
    }

    @Override
    public final void onfailure(Object data) {
        ToastUtil.showToast("用戶信息修改失败", mContext);
    }

    @Override
    public final void onCancle(Object data) {

    }

    @Override
    public final Object doInBackground() throws BaseException {
        return null;
    }

    @Override
    public final void onPreExecute() {

    }
}
