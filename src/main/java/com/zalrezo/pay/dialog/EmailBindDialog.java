/*
 * Shows the logged-in user's avatar, name and bound email, and lets the user submit a new address.
 * onCreate inflates the layout by resource name, fills the views from UserUtil's login result and
 * wires both buttons to onClick. Saving hands the typed text to AccountManager.changeEmail.
 * refreshAccountInfo redraws the same fields from the login result once binding has succeeded.
 * Closing, by the return button or the back key, goes through
 * DialogManager.closePersonEmailDialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PicCache;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CustomText;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * @Description 邮箱绑定界面
 */
public final class EmailBindDialog extends BaseLoadDialog implements View.OnClickListener
{
	private View contentView;
	
	private TextView pay_return;
	
	private TextView usernameView;
	private ImageView avatarView;

	private TextView saveEmailButton;
	
	private CustomText emailInput;
	
	public EmailBindDialog(Context context)
	{
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) 
	{
		contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_mail_layout");
		setContentView(contentView);
		pay_return = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_pay_return");
		emailInput = (CustomText) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_person_email_ed");
		saveEmailButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_save_email_bt");
		avatarView = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_usericon_iv");
		usernameView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"beltato_username_tv");
		
		PicCache pic = new PicCache();
		pic.display(avatarView, UserUtil.getLoginResult().getImg(), ReflectResource.getInstance(mContext).getDrawable("pay_user_default_icon"), false);
		usernameView.setText(UserUtil.getLoginResult().getUsername());
		CheckUtil.inputFilterSpace(emailInput);
		// Only a null email shows the hint here, and an empty string is set as text.
		// refreshAccountInfo treats null and empty alike.
		if(UserUtil.getLoginResult().getEmail() == null)
		{
			emailInput.setHint("您还未绑定邮箱");
		}
		else
		{
			emailInput.setText(UserUtil.getLoginResult().getEmail());
		}
		pay_return.setOnClickListener(this);
		saveEmailButton.setOnClickListener(this);
	}
	
	/**
	 * @Description 绑定邮箱成功以后，刷新界面账户信息的显示
	 */
	public void refreshAccountInfo() {
		PicCache pic = new PicCache();
		pic.display(avatarView, UserUtil.getLoginResult().getImg(), ReflectResource.getInstance(mContext).getDrawable("pay_user_default_icon"), false);
		usernameView.setText(UserUtil.getLoginResult().getUsername());
		
		if((UserUtil.getLoginResult().getEmail() == null) || UserUtil.getLoginResult().getEmail().equals(""))
			emailInput.setHint("您还未绑定邮箱");
		else
			emailInput.setText(UserUtil.getLoginResult().getEmail());
		// Puts the cursor at the end of whatever the input now holds, so typing appends to the
		// shown address.
		Selection.setSelection(emailInput.getText(), emailInput.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id ==  pay_return.getId() )
		{
			DialogManager.getInstance().closePersonEmailDialog();
		}
		else if(id == saveEmailButton.getId())
		{
			String emailString = emailInput.getText().toString();
			// The text goes to AccountManager as typed, with no format check in this dialog.
			AccountManager.getInstance().changeEmail(mContext,emailString);
		}
	}

	/**
	 * All four load-state views are null; nothing in this dialog calls the load-state methods.
	 */
	@Override
	public View getLoadingView() {
		return null;
	}

	@Override
	public View getLoadFailedView() {
		return null;
	}

	@Override
	public View getEmptyView() {
		return null;
	}

	@Override
	public View getContentView() {
		return null;
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so closePersonEmailDialog runs for each back key event
        // that reaches the dialog. The event then still goes on to the default handling.
        switch (event.getKeyCode()) {
                /* 监听返回键 */
                case KeyEvent.KEYCODE_BACK:
        			DialogManager.getInstance().closePersonEmailDialog();
                    break;
        }
        return super.dispatchKeyEvent(event);
    }
}
