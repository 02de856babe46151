/*
 * Loads the advert list for one scene and decides what to show. loadAdverts records the scene and
 * starts a CallbackTask. doInBackground sends the scene through VipAdRequest, and onSuccess
 * validates the ResultWrapper, decodes its data with DesUtil and parses it into AdvertResult
 * objects. The user-center scene refreshes the account-center dialog's adverts, and any other
 * scene pops the advert dialog when the list is not empty. Every path that ends without an advert
 * dialog, except a failed checkCode and the user-center scene, runs checkBindingPrompt and
 * delayShowRealName instead.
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
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.request.VipAdRequest;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdvertTask extends BaseControl implements RequestCallback {
    /**
     * Set by loadAdverts and read by doInBackground, onSuccess and checkBindingPrompt. It is
     * compared against the PayConstants scene constants.
     */
    private int scene;

    public AdvertTask(Context context) {
        super(context);
    }

    public final void loadAdverts(int i) {
        this.scene = i;
        new CallbackTask(this, this.mContext).execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            ResultWrapper resultWrapper = (ResultWrapper) obj;
            AdvertResult advertResult;
            // A failed checkCode ends here with no prompts at all, unlike the other failure
            // branches.
            if (CheckUtil.checkCode(resultWrapper, this.mContext)) {
                if (HttpToolkit.checkSign(resultWrapper, this.mContext)) {
                    if (resultWrapper.getData() == null) {
                        checkBindingPrompt();
                        AccountManager.getInstance().delayShowRealName(this.mContext, "");
                    } else if (resultWrapper.getCode().intValue() == 1) {
                        ArrayList arrayList = new ArrayList();
                        // The data arrives as an encoded string. DesUtil turns it into JSON array
                        // text, which is logged before parsing.
                        String decode = DesUtil.decode(resultWrapper.getData().toString());
                        CLog.d("advert", "广告列表: " + decode);
                        if (resultWrapper.getData() != null) {
                            JSONArray jSONArray = new JSONArray(decode);
                            for (int i = 0; i < jSONArray.length(); i++) {
                                advertResult = new AdvertResult();
                                JSONObject jSONObject = jSONArray.getJSONObject(i);
                                // getString throws when a key is missing, so a single entry
                                // without adid, pid, adimg, adname, adurl or position drops the
                                // whole list into the catch block. adverttype and adcontent use
                                // optString, so a missing value becomes an empty string instead.
                                advertResult.setAdid(jSONObject.getString("adid"));
                                advertResult.setPid(jSONObject.getString("pid"));
                                advertResult.setAdimg(jSONObject.getString("adimg"));
                                advertResult.setAdname(jSONObject.getString("adname"));
                                advertResult.setAdurl(jSONObject.getString("adurl"));
                                advertResult.setPosition(jSONObject.getString("position"));
                                advertResult.setAdverttype(jSONObject.optString("adverttype"));
                                advertResult.setAdcontent(jSONObject.optString("adcontent"));
                                arrayList.add(advertResult);
                            }
                            // In the user-center scene the list goes to the account-center dialog
                            // even when it is empty, and no binding or real-name prompt runs.
                            if (this.scene == PayConstants.USER_CENTER_ADVERT_TYPE) {
                                DialogManager.getInstance().refreshAccountCenterDialogAdvert(arrayList);
                            } else {
                                CLog.d("advert", "开始弹出广告:" + arrayList);
                                // For example, a decoded "[]" gives an empty list, so the
                                // follow-up prompts run instead of an empty advert dialog.
                                if (arrayList.size() <= 0) {
                                    checkBindingPrompt();
                                    AccountManager.getInstance().delayShowRealName(this.mContext, "");
                                } else {
                                    DialogManager.getInstance().showAdvertDialog(this.mContext, arrayList);
                                }
                            }
                        } else {
                            checkBindingPrompt();
                            AccountManager.getInstance().delayShowRealName(this.mContext, "");
                            ToastUtil.showToast(resultWrapper.getMsg(), this.mContext);
                        }
                    } else {
                        checkBindingPrompt();
                        AccountManager.getInstance().delayShowRealName(this.mContext, "");
                        ToastUtil.showToast(resultWrapper.getMsg(), this.mContext);
                    }
                } else {
                    ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_msg_data_check_err"), this.mContext);
                    checkBindingPrompt();
                    AccountManager.getInstance().delayShowRealName(this.mContext, "");
                }
            }
        } catch (Exception e) {
            // Parse and cast failures land here and get the same follow-up as an empty list.
            checkBindingPrompt();
            AccountManager.getInstance().delayShowRealName(this.mContext, "");
        }
    }

    @Override
    public final void onfailure(Object obj) {
        checkBindingPrompt();
        AccountManager.getInstance().delayShowRealName(this.mContext, "");
    }

    @Override
    public final void onCancle(Object obj) {
        // Cancel runs the same two follow-ups as failure, in the reverse order.
        AccountManager.getInstance().delayShowRealName(this.mContext, "");
        checkBindingPrompt();
    }

    @Override
    public final Object doInBackground() throws BaseException {
        // The scene int is sent as a decimal string, so 3 becomes "3".
        return new VipAdRequest(this.mContext).submit("" + this.scene);
    }

    // In scene 2, ask users without a real email and without a phone number to bind their account
    private void checkBindingPrompt() {
        if (this.scene == PayConstants.LOGIN_SUCCESS_ADVERT_TYPE && UserUtil.getLoginResult() != null) {
            // The email counts as missing when it is empty or ends with the placeholder domain.
            // The phone must also be empty, and KP_TIANTIAN_LAUNCHER must be false, before the
            // binding dialog is shown.
            if ((TextUtils.isEmpty(UserUtil.getLoginResult().getEmail()) || UserUtil.getLoginResult().getEmail().endsWith("@sdk-vendor.example")) && TextUtils.isEmpty(UserUtil.getLoginResult().getTele()) && !PayConstants.KP_TIANTIAN_LAUNCHER) {
                DialogManager.getInstance().showBindingHomeDialog(this.mContext);
            }
        }
    }
}
