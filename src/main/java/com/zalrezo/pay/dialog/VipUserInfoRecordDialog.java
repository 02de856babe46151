package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 16);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setMinimumWidth(ScreenUtils.dip2px(mContext, 280));

        TextView titleText = new TextView(mContext);
        titleText.setText("个人信息");
        titleText.setGravity(Gravity.CENTER);
        contentView.addView(titleText);

        UCUserInfoResult info = UserUtil.getUcUserInfoResult();
        nameEdit = addField(contentView, "姓名", info.getCNName());
        sexEdit = addField(contentView, "性别", info.getSex());
        birthdayEdit = addField(contentView, "生日", info.getBirthday());
        idCardEdit = addField(contentView, "身份证", info.getIDCard());
        addressEdit = addField(contentView, "地址", info.getAddress());

        saveButton = new TextView(mContext);
        saveButton.setText("保存");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setBackgroundColor(0xFFFE9B00);
        saveButton.setPadding(padding, padding / 2, padding, padding / 2);
        contentView.addView(saveButton);

        returnButton = new TextView(mContext);
        returnButton.setText("返回");
        returnButton.setGravity(Gravity.CENTER);
        returnButton.setPadding(0, padding / 2, 0, 0);
        contentView.addView(returnButton);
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
            AccountManager.getInstance().showLogoutHelper(mContext, info);
        } else if (v == returnButton) {
            DialogManager.getInstance().closeVipUserInfoRecordDialog();
        }
    }
}
