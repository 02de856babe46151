package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.ModifyPwdCallBack;
import com.zalrezo.pay.control.ChangePasswordTask;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;

/**
 * 修改密码：有手机验证码时按验证码重置，否则按原密码修改
 */
public final class ModifyPwdDialog extends BaseNothingDialog implements View.OnClickListener {
    private String checkCode;
    private String oldPwd;
    private EditText newPwdEdit, confirmPwdEdit;
    private TextView commitButton;
    private TextView returnButton;

    public ModifyPwdDialog(Context context, String checkCode, String oldPwd) {
        super(context);
        this.checkCode = checkCode;
        this.oldPwd = oldPwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.form(mContext, "修改密码");

        newPwdEdit = new EditText(mContext);
        newPwdEdit.setHint("请输入新密码");
        confirmPwdEdit = new EditText(mContext);
        confirmPwdEdit.setHint("请再次输入新密码");
        for (EditText edit : new EditText[] { newPwdEdit, confirmPwdEdit }) {
            edit.setSingleLine(true);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            CheckUtil.inputFilterSpace(edit);
            contentView.addView(edit);
        }

        commitButton = DialogViews.button(contentView, "确定");
        returnButton = DialogViews.link(contentView, "返回");
        setContentView(contentView);

        commitButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == commitButton) {
            String newPwd = newPwdEdit.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                ToastUtil.showToast("密码不能为空", mContext);
            } else if (!newPwd.equals(confirmPwdEdit.getText().toString())) {
                ToastUtil.showToast("两次密码不一致，请重新输入", mContext);
            } else if (!TextUtils.isEmpty(checkCode)) {
                CallBackRegistry.getInstance().setModifyPwdCallBack(new ModifyPwdCallBack() {
                    @Override
                    public void Success() {
                        ToastUtil.showToast("密码修改成功", mContext);
                        DialogManager.getInstance().closeModifyPwdDialog();
                    }

                    @Override
                    public void Failuer() {
                    }
                });
                AccountManager.getInstance().resetPassword(mContext, newPwd, checkCode,
                        UserUtil.getSafeFlowInfo().getBindPhoneNum());
            } else {
                // 成功后由 ChangePasswordTask 关闭本界面
                new ChangePasswordTask(mContext).changePassword(newPwd, oldPwd);
            }
        } else if (v == returnButton) {
            DialogManager.getInstance().closeModifyPwdDialog();
        }
    }
}
