/*
 * Asks the server to send an account-recovery email to a given address, then updates whichever
 * find-account dialog is open with the outcome. sendFindAccountEmail posts the address in one
 * NetRequestTask. Each handler then asks DialogManager whether the find-account-to-email dialog is
 * showing. If it is, that dialog is updated; otherwise the find-account success dialog is
 * refreshed. The value passed is true only for a successful reply. Failures also raise a toast,
 * except cancellation, which only updates the dialog. No state is kept between calls, so
 * overlapping requests each update the dialog when they return.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.NetRequestTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class FindAccountEmailControl extends BaseControl implements
		RequestCallback
{

	public FindAccountEmailControl(Context context)
	{
		super(context);
	}

	
	public final void sendFindAccountEmail(String email)
	{
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("Email", email));
		data.add(new BasicNameValuePair("Logintype", "3"));
		// No task reference is kept, so repeated calls are never cancelled and each one runs its
		// own request.
		new NetRequestTask(data, this, mContext, "39", true).execute();
	}

	@Override
	public final void onSuccess(Object content)
	{
		String str = (String) content;
		try
		{
			UCResultWrapper dataWrapper = HttpToolkit.ucDataSwitch(str,
					UCResultWrapper.class);
			// When the server rejects the request, the fallback toast is beltato_send_email_err.
			// Parse and network failures use beltato_send_email_err_sdk instead, so the two strings
			// separate a server refusal from a local or transport failure.
			if (dataWrapper.getErrorCode() != 0 || !dataWrapper.getSuccess())
			{
				// Every handler makes the same choice: the email dialog gets the result while it
				// is visible, otherwise the success dialog does, so exactly one dialog is told for
				// each response.
				if (DialogManager.getInstance().findAccountToEmailDialogIsShow())
					DialogManager.getInstance().updataFindAccountToEmailDialog(
							false);
				else
					DialogManager.getInstance().refreshFindAccountSuccessDialog(
							false);

				if (TextUtils.isEmpty(dataWrapper.getErrorMessage()))
					ToastUtil.showToast(ReflectResource.getInstance(mContext)
							.getString("beltato_send_email_err"), mContext);
				else
					ToastUtil.showToast(dataWrapper.getErrorMessage(), mContext);
			} else
			{
				if (DialogManager.getInstance().findAccountToEmailDialogIsShow())
					DialogManager.getInstance().updataFindAccountToEmailDialog(
							true);
				else
					DialogManager.getInstance().refreshFindAccountSuccessDialog(
							true);
			}

		} catch (Exception e)
		{
			// Any exception from parsing or from the dialog calls is handled as a failure: the
			// chosen dialog gets false and the SDK-side error string is shown.
			if (DialogManager.getInstance().findAccountToEmailDialogIsShow())
				DialogManager.getInstance().updataFindAccountToEmailDialog(
						false);
			else
				DialogManager.getInstance().refreshFindAccountSuccessDialog(
						false);
			ToastUtil.showToast(ReflectResource.getInstance(mContext)
					.getString("beltato_send_email_err_sdk"), mContext);
		}
	}

	@Override
	public final void onfailure(Object content)
	{
		if (DialogManager.getInstance().findAccountToEmailDialogIsShow())
			DialogManager.getInstance().updataFindAccountToEmailDialog(false);
		else
			DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
		// A network failure uses the same SDK-side string as a parse error, not the server-refusal
		// string.
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(
				"beltato_send_email_err_sdk"), mContext);
	}

	@Override
	public final void onCancle(Object content)
	{
		// Cancellation sends false to the dialog but shows no toast, unlike onfailure.
		if (DialogManager.getInstance().findAccountToEmailDialogIsShow())
			DialogManager.getInstance().updataFindAccountToEmailDialog(false);
		else
			DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
	}


	@Override
	public final Object doInBackground() throws BaseException
	{
		return null;
	}

	@Override
	public final void onPreExecute()
	{

	}

}
