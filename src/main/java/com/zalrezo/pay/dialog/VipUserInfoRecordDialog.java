package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * 完善个人信息：姓名、性别、生日、身份证、地址
 */
public final class VipUserInfoRecordDialog extends BaseNothingDialog implements View.OnClickListener {
    private EditText nameEdit, sexEdit, birthdayEdit, idCardEdit, addressEdit;
    private TextView saveButton;
    private TextView returnButton;

    public VipUserInfoRecordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.form(mContext, "个人信息");

        UCUserInfoResult info = UserUtil.getUcUserInfoResult();
        nameEdit = addField(contentView, "姓名", info.getCNName());
        sexEdit = addField(contentView, "性别", info.getSex());
        birthdayEdit = addField(contentView, "生日", info.getBirthday());
        idCardEdit = addField(contentView, "身份证", info.getIDCard());
        addressEdit = addField(contentView, "地址", info.getAddress());

        saveButton = DialogViews.button(contentView, "保存");
        returnButton = DialogViews.link(contentView, "返回");
        setContentView(contentView);

        saveButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    private EditText addField(LinearLayout parent, String hint, String value) {
        EditText edit = new EditText(mContext);
        edit.setHint(hint);
        edit.setSingleLine(true);
        edit.setText(value);
        parent.addView(edit);
        return edit;
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // 保存成功后由 UserInfoModifier 关闭本界面并更新缓存的用户信息
            UCUserInfoResult info = new UCUserInfoResult();
            info.setCNName(nameEdit.getText().toString());
            info.setSex(sexEdit.getText().toString());
            info.setBirthday(birthdayEdit.getText().toString());
            info.setIDCard(idCardEdit.getText().toString());
            info.setAddress(addressEdit.getText().toString());
            AccountManager.getInstance().updateUserInfo(mContext, info);
        } else if (v == returnButton) {
            DialogManager.getInstance().closeVipUserInfoRecordDialog();
        }
    }
}
