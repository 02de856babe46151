/*
 * Shows the user name after a successful rename and offers a next button that ends the current
 * session and starts a new login. setUserName must be called before show, because onCreate copies
 * the name into the label only once.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class LoginSuccessDialog
  extends BaseNothingDialog
  implements View.OnClickListener
{
  private View contentView;
  private TextView nameTv;
  private View nextBtn;
  private String userName = "";
  
  public LoginSuccessDialog(Context paramContext)
  {
    super(paramContext);
  }
  
  public final void onClick(View paramView)
  {
    // The next button tears the session down in order. The floating views are removed and the
    // stored login result is cleared before the host's onSwitch runs, if a logout callback is
    // registered. Tracked activities finish, then userlogin is called last.
    if (paramView.getId() == this.nextBtn.getId())
    {
      dismiss();
      FloatWindowManager.getInstance().removeAllViews();
      UserUtil.setLoginResult(null);
      if (CallBackRegistry.getInstance().getLogoutCallBack() != null) {
        CallBackRegistry.getInstance().getLogoutCallBack().onSwitch();
      }
      ActivityStackManager.getInstance().finishAll();
      DialogManager.getInstance().closeAfterLanding();
      UserUtil.userlogin(this.mContext);
      return;
    }
    // In onCreate only nextBtn gets this listener, so this branch runs only for views wired to it
    // some other way.
    dismiss();
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.contentView = ReflectResource.getInstance(this.mContext).getLayoutView("kp_login_new_success");
    setContentView(this.contentView);
    this.nameTv = ((TextView)ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_login_newname"));
    this.nextBtn = ReflectResource.getInstance(this.mContext).getWidgetView(this.contentView, "kp_login_next");
    // Concatenating with an empty string avoids a crash on a null name, but the label then reads
    // "null".
    this.nameTv.setText("" + this.userName);
    this.nextBtn.setOnClickListener(this);
  }
  
  public final LoginSuccessDialog setUserName(String paramString)
  {
    // Returns this so the call can be chained before show, as RenameDialog does.
    this.userName = paramString;
    return this;
  }
}
