/*
 * Binds a phone number to the signed-in account using a verification code, and reports the result
 * in one of two ways. bindTel sends the request through a NetRequestTask with this object as its
 * RequestCallback, and the callbacks then check for a phone bind gift and notify the caller. The
 * bindingMode set through setFrom picks the reporting. Mode 1 drives a progress dialog and closes
 * the bind dialog on success, and mode 2 calls Success or Failure on the callback held by
 * CallBackRegistry. With the default -1 the result is shown through toasts, apart from the
 * rejection path, which notifies the registered callback in any mode.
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
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机绑定 || 修改手机
 * 
 */
public final class TelBindController extends BaseControl implements RequestCallback {
	/**
	 * 绑定模式：1 显示进度框，2 通过回调通知绑定结果
	 */
	private int bindingMode = -1;

	public TelBindController(Context context) {
		super(context);
	}

	/**
	 * Call this before bindTel, because the callbacks read the mode again when the result comes
	 * back.
	 */
	public void setFrom(int mode) {
		this.bindingMode = mode;
	}

	/**
	 * 绑定提交请求
	 * 
	 * @param tel
	 * @param yzm
	 */
	public void bindTel(String tel, String yzm) {
		if (bindingMode == 1) {
			DialogManager.getInstance().showProgressDialog(
					ReflectResource.getInstance(mContext).getString("beltato_bingding_tel_waiting"), mContext);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Tel", tel));
		params.add(new BasicNameValuePair("Code", yzm));
		// The login result is used without a null check, so bindTel needs a signed-in user.
		params.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		params.add(new BasicNameValuePair("Registertype", "3"));
		new NetRequestTask(params, this, mContext, "31", true).execute();
	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onSuccess(Object arg) {
		if (bindingMode == 1) {
			DialogManager.getInstance().closeProgressDialog();
		}
		String result = (String) arg;
		try {
			UCResultWrapper resp = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			if (resp.getErrorCode() == 0 && resp.getSuccess()) {
				// 查询礼品是否有效
                new BindGiftSwitchTask(mContext).requestSwitch(new BindGiftSwitchTask.SwitchCallback() {
                    @Override
                    public void onSwitchResult(BindGiftSwitchInfo info) {
                        // A null info or a phone gift value of 0 or below shows the success toast
                        // in place of the gift request.
                        if (info != null && info.getBindTelGift() > 0) {
                            // 请求绑定礼包
                            new BindGiftTask(mContext).requestBindGift(true);
                        } else {
                            ToastUtil.showToast(
                                    ReflectResource.getInstance(mContext).getString("beltato_bingding_tel_success"),
                                    mContext);
                        }
                    }
                });
				if (bindingMode == 1) {
					DialogManager.getInstance().closeProgressDialog();
					DialogManager.getInstance().closeBindingTelDialog();
				} else if (bindingMode == 2) {
					if (CallBackRegistry.getInstance().getBindTelCallBack() != null) {
						CallBackRegistry.getInstance().getBindTelCallBack().Success();
					}
				}
			} else {
				// A server rejection calls Failure in every mode, including 1 and -1, whereas the
				// parse-error and network paths do so only in mode 2.
				if (CallBackRegistry.getInstance().getBindTelCallBack() != null) {
					CallBackRegistry.getInstance().getBindTelCallBack().Failure();
				}
				if (TextUtils.isEmpty(resp.getErrorMessage())) {
					ToastUtil.showToast(
							ReflectResource.getInstance(mContext).getString("beltato_bingding_tel_err"), mContext);
				} else {
					ToastUtil.showToast(resp.getErrorMessage(), mContext);
				}
			}
		} catch (Exception e) {
			// A parse error shows a toast. In mode 2 it also calls Failure on the registered callback.
			if (bindingMode == 2 && CallBackRegistry.getInstance().getBindTelCallBack() != null) {
				CallBackRegistry.getInstance().getBindTelCallBack().Failure();
			}
			ToastUtil.showToast(
					ReflectResource.getInstance(mContext).getString("beltato_bingding_tel_err_sdk"), mContext);
		}
	}

	@Override
	public void onfailure(Object arg) {
		if (bindingMode == 1) {
			DialogManager.getInstance().closeProgressDialog();
		} else if (bindingMode == 2) {
			if (CallBackRegistry.getInstance().getBindTelCallBack() != null) {
				CallBackRegistry.getInstance().getBindTelCallBack().Failure();
			}
		}
		// The toast shows in every mode, after the mode-specific step.
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_tel_err_sdk"), mContext);
	}

	@Override
	public void onCancle(Object arg) {
		// Cancellation shows no toast, but mode 2 still reports it as Failure.
		if (bindingMode == 1) {
			DialogManager.getInstance().closeProgressDialog();
		} else if (bindingMode == 2) {
			if (CallBackRegistry.getInstance().getBindTelCallBack() != null) {
				CallBackRegistry.getInstance().getBindTelCallBack().Failure();
			}
		}
	}
}
