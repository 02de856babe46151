package com.zalrezo.pay.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;

/**
 * 找回密码：输入帐号，查询绑定的手机、邮箱后进入验证
 */
public final class FindPwdByNameDialog extends BaseBlurDialog implements View.OnClickListener {

	private EditText accountEdit;
	private TextView commitButton;
	private TextView closeButton;

	public FindPwdByNameDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout contentView = DialogViews.form(mContext, "找回密码");

		accountEdit = new EditText(mContext);
		accountEdit.setHint("请输入帐号或手机号");
		accountEdit.setSingleLine(true);
		CheckUtil.inputFilterSpace(accountEdit);
		contentView.addView(accountEdit);

		commitButton = DialogViews.button(contentView, "下一步");
		closeButton = DialogViews.link(contentView, "返回登录");
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		commitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void removeListener() {
		super.removeListener();
		commitButton.setOnClickListener(null);
		closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		if (v == commitButton) {
			String account = accountEdit.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ToastUtil.showToast("帐号不能为空", mContext);
				return;
			}
			// 手机号按类型 1、场景 12 查询，用户名按类型 0、场景 13 查询；结果关闭进度框
			boolean isTel = CheckUtil.isPhoneNumberValid(account);
			DialogManager.getInstance().showProgressDialog("", mContext);
			AccountManager.getInstance().queryBindingStatus(mContext, isTel ? 1 : 0, account, isTel ? 12 : 13);
		} else if (v == closeButton) {
			customDismiss();
			UserUtil.userloginByTel(mContext);
		}
	}
}
