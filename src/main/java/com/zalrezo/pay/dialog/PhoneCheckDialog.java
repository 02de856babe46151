/*
 * Runs the phone-verification step of the safe flow: the user requests an SMS code for the bound
 * number, types it and submits it. The number is read from UserUtil's safe-flow info when the
 * request button is pressed. The purpose in that info chooses both the SMS type and which dialog
 * opens after a successful check. On submit, a CheckPhoneNumCallBack is registered in
 * CallBackRegistry and loading starts. Either callback method ends loading, and on success it also
 * closes this dialog and opens the next one through DialogManager.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.CheckPhoneNumCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.zalrezo.pay.widget.TimeTextView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class PhoneCheckDialog
  extends BaseLoadDialog
  implements View.OnClickListener
{
  private CustomText codeInput;
  private TextView commitBtn;
  private View contentView;
  /**
   * Filled from the safe-flow info when a code is requested, then reused by the commit step.
   */
  private String phoneNum;
  private TextView phoneTv;
  private LinearLayout phoneInputBg;
  private TextView titleTv;
  private TimeTextView requestCodeBtn;
  private TextView payReturnBtn;
  private TimeTextView resendBtn;
  /**
   * Kept as a field because the success callback passes it on to the modify-password dialog.
   */
  private String checkCode;
  
  public PhoneCheckDialog(Context paramContext)
  {
    super(paramContext);
  }
  
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == this.payReturnBtn.getId())
    {
      DialogManager.getInstance().closePhoneNumCheckDialog();
      return;
    }
    if (i == this.requestCodeBtn.getId())
    {
      // The bound number is read again on each request, so it follows the current safe-flow info.
      this.phoneNum = UserUtil.getSafeFlowInfo().getBindPhoneNum();
      this.requestCodeBtn.beginRun();
      // Purpose 5 sends SMS type 3 and every other purpose sends type 5. Both use the
      // PhoneNumCheckDialog tag.
      if (UserUtil.getSafeFlowInfo().getPurpose() == 5) {
        AccountManager.getInstance().sendSms(this.mContext, this.phoneNum, 3, "PhoneNumCheckDialog");
      } else {
        AccountManager.getInstance().sendSms(this.mContext, this.phoneNum, 5, "PhoneNumCheckDialog");
      }
      return;
    }
    if (i == this.commitBtn.getId())
    {
      this.checkCode = this.codeInput.getText().toString();
      // An empty code only shows a toast and sends nothing. The text is not trimmed, so a code
      // made only of spaces passes this check.
      if (TextUtils.isEmpty(this.checkCode))
      {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("beltato_checkcode_is_empty"), this.mContext);
        return;
      }
      // The callback goes into the shared registry before checkTelCode runs, so the response finds
      // it. It replaces any earlier phone-check callback.
      final PhoneCheckDialog localPhoneCheckDialog = this;
      CallBackRegistry.getInstance().setCheckPhoneNumCallBack(new CheckPhoneNumCallBack()
      {
        public final void checkFailure()
        {
          // A failed check only ends the loading state and leaves the dialog open for another try.
          localPhoneCheckDialog.onLoadSuccess();
        }
        
        public final void checkSuccess()
        {
          CLog.d("code_check", "验证成功:" + UserUtil.getSafeFlowInfo());
          ToastUtil.showToast(ReflectResource.getInstance(localPhoneCheckDialog.mContext).getString("beltato_check_success_msg"), localPhoneCheckDialog.mContext);
          localPhoneCheckDialog.onLoadSuccess();
          // DialogManager closes the dialog before the next one opens, and the dismiss at the end
          // of this method runs as well.
          DialogManager.getInstance().closePhoneNumCheckDialog();
          int i = UserUtil.getSafeFlowInfo().getPurpose();
          // Purpose 3 opens the phone-rebinding dialog. Purpose 5 opens the modify-password dialog
          // with the checked code. Any other purpose just closes.
          switch (i)
          {
          case 3: 
            DialogManager.getInstance().showPhoneNumBindingAlterDialog(localPhoneCheckDialog.mContext);
            break;
          case 5: 
            DialogManager.getInstance().showModifyPwdDialog(localPhoneCheckDialog.mContext, localPhoneCheckDialog.checkCode, "");
            break;
          default: 
            break;
          }
          localPhoneCheckDialog.dismiss();
        }
      });
      // Loading starts only after the callback is registered, and either callback method ends it.
      onLoadStart();
      // Sends the number saved by the last code request together with the typed code.
      AccountManager.getInstance().checkTelCode(this.mContext, this.phoneNum, this.checkCode, 2);
      return;
    }
    this.resendBtn.getId();
  }
  
  public final View getContentView()
  {
    return this.contentView;
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("pay_account_phone_check_layout");
    setContentView(this.contentView);
    this.payReturnBtn = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_pay_return"));
    this.codeInput = ((CustomText)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_check_code_input_et"));
    this.requestCodeBtn = ((TimeTextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_phone_check_code_request_bt"));
    this.commitBtn = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_phone_check_commit_tv"));
    this.phoneInputBg = ((LinearLayout)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_phone_input_bg"));
    this.phoneTv = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_phone_tv"));
    this.resendBtn = ((TimeTextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_phone_check_code_request_bt"));
    // The label shows the phone from the login result, while requests use the safe-flow bound
    // number. The login result must be non-null when the dialog is created.
    this.phoneTv.setText(UserUtil.getLoginResult().getTele());
    // The phone input is hidden but keeps its space in the layout.
    this.phoneInputBg.setVisibility(View.INVISIBLE);
    this.titleTv = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_pay_title"));
    this.titleTv.setText(ReflectResource.getInstance(this.mContext).getString("check_phone_text"));
    this.requestCodeBtn.setViewStyle(ReflectResource.getInstance(this.mContext).getDrawable("kp_btn_uc_code"), ReflectResource.getInstance(this.mContext).getDrawable("kp_btn_uc_code_red"), ReflectResource.getInstance(this.mContext).getColor("orange"), ReflectResource.getInstance(this.mContext).getColor("beltato_white"));
    CheckUtil.inputFilterSpace(this.codeInput);
    this.payReturnBtn.setOnClickListener(this);
    this.requestCodeBtn.setOnClickListener(this);
    this.commitBtn.setOnClickListener(this);
  }
  
  public final void onBackPressed()
  {
    super.onBackPressed();
    // Back runs the base handling and then closes the dialog through DialogManager.
    DialogManager.getInstance().closePhoneNumCheckDialog();
  }
}
