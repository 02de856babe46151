/*
 * Lets the user pick a new name. The confirm button checks the text with CheckUtil.checkUserName
 * and sends it with AccountManager.rename only if it passes. A failed rename shows the returned
 * message and keeps the dialog open. A successful one closes the dialog and opens
 * LoginSuccessDialog with the name the callback returns.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.RenameCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Asks for a new user name and submits it through AccountManager.rename. The result comes back
 * through the RenameCallBack registered in onCreate.
 */
public final class RenameDialog
  extends BaseNothingDialog
  implements View.OnClickListener
{
  private View confirmBtn;
  private View contentView;
  private EditText usernameInput;
  
  public RenameDialog(Context paramContext)
  {
    super(paramContext);
  }
  
  public final void onClick(View paramView)
  {
    if (paramView.getId() == this.confirmBtn.getId())
    {
      String str = this.usernameInput.getText().toString();
      // A rejected name shows the kp_login_rename_str toast, sends nothing and leaves the dialog
      // open.
      if (!CheckUtil.checkUserName(str))
      {
        ToastUtil.showToast(ReflectResource.getInstance(this.mContext).getString("kp_login_rename_str"), this.mContext);
        return;
      }
      // No loading state is shown here; the dialog waits until the registered callback reports
      // back.
      AccountManager.getInstance().rename(this.mContext, str);
      return;
    }
    // Every other click closes this dialog.
    dismiss();
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("kp_login_new");
    setContentView(this.contentView);
    this.usernameInput = ((EditText)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_login_username"));
    this.confirmBtn = ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_login_new");
    // Registered in onCreate before the confirm listener is set, so the callback is in place
    // before any rename can be sent from this dialog.
    CallBackRegistry.getInstance().setRenameCallBack(new RenameCallBack()
    {
      public final void onRenameFail(String paramAnonymousString)
      {
        LogUtil.d("csl_rename", "result msg2:" + paramAnonymousString);
        // An empty or null message falls back to a fixed failure text.
        ToastUtil.showToast(TextUtils.isEmpty(paramAnonymousString) ? "操作失败" : paramAnonymousString, RenameDialog.this.mContext);
      }
      
      public final void onRenameSuccess(String paramAnonymousString)
      {
        RenameDialog.this.dismiss();
        // The success dialog gets the name passed to the callback, not the typed text.
        new LoginSuccessDialog(RenameDialog.this.mContext).setUserName(paramAnonymousString).show();
      }
    });
    this.confirmBtn.setOnClickListener(this);
  }
}
