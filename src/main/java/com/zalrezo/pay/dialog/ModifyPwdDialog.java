package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.ModifyPwdCallBack;
import com.zalrezo.pay.control.ChangePasswordTask;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ScreenUtils;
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
        int padding = ScreenUtils.dip2px(mContext, 16);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setMinimumWidth(ScreenUtils.dip2px(mContext, 280));

        TextView titleText = new TextView(mContext);
        titleText.setText("修改密码");
        titleText.setGravity(Gravity.CENTER);
        contentView.addView(titleText);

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

        commitButton = new TextView(mContext);
        commitButton.setText("确定");
        commitButton.setGravity(Gravity.CENTER);
        commitButton.setTextColor(Color.WHITE);
        commitButton.setBackgroundColor(0xFFFE9B00);
        commitButton.setPadding(padding, padding / 2, padding, padding / 2);
        contentView.addView(commitButton);

        returnButton = new TextView(mContext);
        returnButton.setText("返回");
        returnButton.setGravity(Gravity.CENTER);
        returnButton.setPadding(0, padding / 2, 0, 0);
        contentView.addView(returnButton);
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
                AccountManager.getInstance().showPasswordResetHelper(mContext, newPwd, checkCode,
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
