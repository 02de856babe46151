/*
 * Submits a player's game server, role name, uopenid and level to the server, and uses the reply
 * only to decide on a toast. submitRoleInfo stores the values and starts a CallbackTask.
 * doInBackground adds the game name from PayConstants and sends everything through a
 * ListPostRequest bound to the game server. Nothing is returned to the caller.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.ListPostRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class RoleInfoSubmitTask extends BaseControl implements RequestCallback {
    private String gameServer;
    private int roleLevel;
    private String rolename;
    private String uopenid;

    public RoleInfoSubmitTask(Context context) {
        super(context);
    }

    /**
     * The argument order is game server, role name, uopenid, level.
     */
    public final void submitRoleInfo(String str, String str2, String str3, int i) {
        this.gameServer = str;
        this.rolename = str2;
        this.uopenid = str3;
        this.roleLevel = i;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The reply is converted with no data class, and only its msg is read below. This step is
        // not inside a try, so a reply that is not a String throws out of onSuccess.
        ResultWrapper dataSwitch = HttpToolkit.dataSwitch((String) obj, null);
        if (CheckUtil.checkCode(dataSwitch, this.mContext)) {
            if (HttpToolkit.checkSign(dataSwitch, this.mContext)) {
                // A valid signature shows msg only when IS_SHOW_TOAST is true. A bad signature
                // shows msg, or the local pick-data check error when msg is empty. A failed
                // checkCode shows nothing here.
                if (!PayConstants.IS_SHOW_TOAST) {
                    return;
                }
            } else if (TextUtils.isEmpty(dataSwitch.getMsg())) {
                ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_pick_data_check_err"), this.mContext);
                return;
            }
            ToastUtil.showToast(dataSwitch.getMsg(), this.mContext);
        }
    }

    @Override
    public final void onfailure(Object obj) {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_pick_data_err"), this.mContext);
    }

    @Override
    public final void onCancle(Object obj) {
    }

    @Override
    public final Object doInBackground() throws BaseException {
        List arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("rolename", this.rolename));
        arrayList.add(new BasicNameValuePair("uopenid", this.uopenid));
        arrayList.add(new BasicNameValuePair("rolelevel", this.roleLevel + ""));
        arrayList.add(new BasicNameValuePair("gamename", PayConstants.GAME_NAME));
        ListPostRequest listPostRequest = new ListPostRequest(this.mContext);
        // The game server is set on the request object rather than added to the parameter list.
        listPostRequest.setGameserver(this.gameServer);
        return listPostRequest.execute(arrayList);
    }
}
