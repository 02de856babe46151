/*
 * Sends an account's binding query and routes the reply's phone and email data according to the
 * scene set beforehand. Call setScene before queryBindingStatus, because every callback branches
 * on that value. A successful reply copies the returned phone and email into the shared login
 * result. Scenes 12 and 13 then close a progress dialog and open a follow-up dialog, while scene 2
 * reports through the binding-info callback held by CallBackRegistry. Failures show a toast and,
 * for scene 2 only, call the failure callback.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户绑定信息请求
 */
public final class AccountBindingQuery extends BaseControl implements RequestCallback {
    /**
     * Scene chosen by the caller. The default of -1 matches none of the scene branches, so only
     * the toasts and logging run.
     */
    private int scene = -1;

    public AccountBindingQuery(Context context) {
        super(context);
    }

    /**
     * 设置场景类型
     */
    public final void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * @param account 用户账号
     */
    public final void queryBindingStatus(int Type, String account) {
        // Builds the form fields for request "41". The account type is sent as its decimal string,
        // so 1 becomes "1". The reply comes back to this object's onSuccess, onfailure or
        // onCancle.
        List<NameValuePair> datas = new ArrayList<NameValuePair>();
        datas.add(new BasicNameValuePair("AccountType", Type + ""));
        datas.add(new BasicNameValuePair("Account", account));
        datas.add(new BasicNameValuePair("Logintype", "3"));
        new NetRequestTask(datas, this, mContext, "41", true).execute();
    }

    @Override
    public final void onSuccess(Object data) {
        // Both scene branches close the progress dialog before parsing, so it is dismissed even if
        // parsing throws below.
        if (scene == 12) {
            DialogManager.getInstance().closeProgressDialog();
        } else if (scene == 13) {
            DialogManager.getInstance().closeProgressDialog();
        }
        try {
            UCResultWrapper ucResultWrapper = HttpToolkit.ucDataSwitch((String) data, UCAccountBindingStatusResult.class);
            // Both the success flag and error code 0 are required; otherwise the else branch
            // toasts and, in scene 2, reports failure.
            if (ucResultWrapper.getSuccess() && ucResultWrapper.getErrorCode().intValue() == 0) {
                // The shared login result is updated only when one exists; the scene handling
                // below runs either way.
                if (UserUtil.getLoginResult() != null) {
                    UserUtil.getLoginResult().setTele(((UCAccountBindingStatusResult) ucResultWrapper.getData()).getTel());
                    UserUtil.getLoginResult().setEmail(((UCAccountBindingStatusResult) ucResultWrapper.getData()).getEmail());
                }
                if (scene == 12 || scene == 13) {
                    // When both validity flags are 0, the other find-password dialog opens. If
                    // either flag is nonzero, the check dialog receives the scene and the full
                    // result.
                    if (((UCAccountBindingStatusResult) ucResultWrapper.getData()).getValidTel() == 0 && ((UCAccountBindingStatusResult) ucResultWrapper.getData()).getValidEmail() == 0) {
                        DialogManager.getInstance().showFindPasswdOtherDialog(mContext);
                    } else {
                        DialogManager.getInstance().showCheckHomeDialog(mContext, scene, (UCAccountBindingStatusResult) ucResultWrapper.getData());
                    }
                } else if (scene == 2 && CallBackRegistry.getInstance().getRequestBindingInfoCallBack() != null) {
                    CallBackRegistry.getInstance().getRequestBindingInfoCallBack().onRequestSuccess((UCAccountBindingStatusResult)ucResultWrapper.getData());
                }
            } else {
                // An empty server message falls back to a fixed text.
                if (TextUtils.isEmpty(ucResultWrapper.getErrorMessage())) {
                    ToastUtil.showToast("服务端账号绑定获取失败", mContext);
                } else {
                    ToastUtil.showToast(ucResultWrapper.getErrorMessage(), mContext);
                }
                if (scene == 2 && CallBackRegistry.getInstance().getRequestBindingInfoCallBack() != null) {
                    CallBackRegistry.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
                }
            }
        } catch (Exception e) {
            // A parse error shows a toast only in scenes 12 and 13. It is logged, and only scene 2 callers are told.
            if (scene == 12 || scene == 13) {
                ToastUtil.showToast("请求用户绑定数据失败!", mContext);
            }
            if (scene == 2 && CallBackRegistry.getInstance().getRequestBindingInfoCallBack() != null) {
                CallBackRegistry.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
            }
            LogUtil.e(e.toString());
        }
    }

    @Override
    public final void onfailure(Object data) {
        // A transport failure toasts in every scene, unlike a parse error.
        ToastUtil.showToast("请求用户绑定数据失败!", mContext);
        if (scene == 12 ||
                scene == 13) {
            DialogManager.getInstance().closeProgressDialog();
        }
        if (scene == 2 && CallBackRegistry.getInstance().getRequestBindingInfoCallBack() != null) {
            CallBackRegistry.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
        }
        // data may be null here, so an empty string is logged in that case.
        LogUtil.e(data == null ? "" : data.toString());
    }

    @Override
    public final void onCancle(Object data) {
        // Cancelling only closes the progress dialog. It shows no toast and sends no scene 2
        // callback.
        if (scene == 12 ||
                scene == 13) {
            DialogManager.getInstance().closeProgressDialog();
        }
    }

    @Override
    public final Object doInBackground() throws BaseException {
        // NetRequestTask performs the request, so this hook has no work and returns null.
        return null;
    }

    @Override
    public final void onPreExecute() {

    }

}
