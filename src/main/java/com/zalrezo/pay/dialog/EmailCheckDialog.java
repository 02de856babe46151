/*
 * Shows an email-entry form in a loading dialog and, once the address passes a format check, asks
 * AccountManager to send a code to it. onCreate inflates the layout by resource name through
 * ReflectResource, hides the sent view and wires the commit and return buttons to onClick. On
 * commit, a UCSendEmaillCallBack is put into the shared CallBackRegistry before any request, so a
 * completed send can show the success toast. The safe-flow purpose then picks the request tag.
 * Both the return button and back close the dialog through DialogManager.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Collects an email address. Safe-flow purpose 2 or 4 chooses the tag passed to requestEmailCode; other
 * purposes send nothing.
 */
public final class EmailCheckDialog
  extends BaseLoadDialog
  implements View.OnClickListener
{
  private TextView commitBtn;
  private View contentView;
  private CustomText emailInput;
  private LinearLayout inputLayout;
  private TextView returnBtn;
  private LinearLayout sentView;
  private TextView titleTv;
  
  public EmailCheckDialog(Context paramContext)
  {
    super(paramContext);
  }
  
  public final View getContentView()
  {
    return this.contentView;
  }
  
  public final void onClick(View paramView)
  {
    // Buttons are told apart by view id, so the return and commit buttons need different ids in
    // the layout.
    int i = paramView.getId();
    if (i == this.returnBtn.getId())
    {
      DialogManager.getInstance().closeSendEmaillCheckDialog();
      return;
    }
    if (i == this.commitBtn.getId())
    {
      // Validation runs on the trimmed text. A failing address only shows the input_email_err_msg
      // toast and returns before any callback is registered or request is sent.
      if (!CheckUtil.checkEmailValid(this.emailInput.getText().toString().trim()))
      {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("input_email_err_msg"), this.mContext);
        return;
      }
      final EmailCheckDialog localEmailCheckDialog = this;
      // Registered on every valid commit, ahead of the request, so the success handler is in place
      // when the send completes and shows its toast with this dialog's context.
      CallBackRegistry.getInstance().setUcSendEmailCallBack(new UCSendEmaillCallBack()
      {
        public final void Success()
        {
          ToastUtil.showToast(ReflectResource.getInstance(localEmailCheckDialog.mContext).getString("beltato_send_email_success"), localEmailCheckDialog.mContext);
          LogUtil.e(getClass().getCanonicalName() + ":mUcSendEmaillCallBack");
        }
      });
      // Purpose 2 uses the tag SendEmaillCheckDialog and purpose 4 uses UserRebindEmailByCode. For
      // any other purpose, such as 3, the callback above is still registered but no request is
      // made and the dialog stays open.
      switch (UserUtil.getSafeFlowInfo().getPurpose())
      {
      case 2: 
        AccountManager.getInstance().requestEmailCode(this.mContext, this.emailInput.getText().toString(), "SendEmaillCheckDialog");
        break;
      case 4: 
        AccountManager.getInstance().requestEmailCode(this.mContext, this.emailInput.getText().toString(), "UserRebindEmailByCode");
        break;
      default: 
        break;
      }
    }
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    // Each widget is found by resource name, so these names must exist in
    // pay_account_email_check_layout, and the casts expect the matching widget types.
    this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("pay_account_email_check_layout");
    setContentView(this.contentView);
    this.emailInput = ((CustomText)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_check_maill_et"));
    this.commitBtn = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_email_check_commit_bt"));
    this.returnBtn = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_pay_return"));
    this.sentView = ((LinearLayout)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_emaill_view_ly"));
    // The input form shows while the sent view keeps its space hidden.
    this.sentView.setVisibility(View.INVISIBLE);
    this.inputLayout = ((LinearLayout)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_emaill_input_ly"));
    this.inputLayout.setVisibility(View.VISIBLE);
    this.titleTv = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "beltato_pay_title"));
    this.titleTv.setText(ReflectResource.getInstance(this.mContext).getString("check_emaill_text"));
    CheckUtil.inputFilterSpace(this.emailInput);
    this.commitBtn.setOnClickListener(this);
    this.returnBtn.setOnClickListener(this);
  }
  
  public final void onBackPressed()
  {
    super.onBackPressed();
    // Back runs the base dialog handling first and then asks DialogManager to close this dialog,
    // as the return button does.
    DialogManager.getInstance().closeSendEmaillCheckDialog();
  }
}
