/*
 * Shows the settings dialog for the VIP private butler, with back, add-alarm, change-phone and
 * notice widgets found by name in onCreate. setPrivilegeSet stores the privilege result and writes
 * the bound mobile value into the notice text. onClick dispatches on the clicked view's id. Back
 * closes the dialog through DialogManager. Add-alarm opens the time picker with the stored
 * privilege result. Change-phone opens the account safety dialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * vip私人管家
 * <p/>
 * 设置界面
 *
 */
public final class VipButlerSetView extends BaseLoadDialog implements View.OnClickListener {
    private View contentView;

    private TextView backButton;
    /**
     * 加号图片
     */
    private ImageView alarmButton;
    /**
     * 修改号码按钮
     */
    private TextView alterPhoneButton;
    /**
     * 提示文字、电话
     */
    private TextView noticeText;

    /**
     * Stays null until setPrivilegeSet is called; the add-alarm click passes whatever is held here
     * to the time picker.
     */
    private PrivilegeSetResult privilegeSet;

    /**
     * Must run after onCreate, because noticeText is only assigned there. The bound mobile value
     * is shown as its int value converted to text.
     */
    public final void setPrivilegeSet(PrivilegeSetResult privilegeSet) {
        this.privilegeSet = privilegeSet;
        noticeText.setText(String.valueOf(this.privilegeSet.getPrivilegeInfo().getBindMobile().intValue()));
    }

    @Override
    public final View getContentView() {
        return null;
    }

    public VipButlerSetView(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_steward_set");
        setContentView(contentView);
        backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_back");
        alarmButton = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "add_alarm");
        alterPhoneButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "alter_phone_btn");
        noticeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_notice");
        backButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        alterPhoneButton.setOnClickListener(this);
        noticeText.setOnClickListener(this);
    }

    /**
     * Each branch compares the clicked id with a widget found in onCreate. noticeText also routes
     * clicks here but matches no branch, so tapping it does nothing.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            DialogManager.getInstance().closeVipButlerNotSetAlarmDialog();
        } else if (id == alarmButton.getId()) {
            DialogManager.getInstance().showTimePickupDialog(mContext,privilegeSet);

        } else if (id == alterPhoneButton.getId()) {
            DialogManager.getInstance().showAccountSafeDialog(mContext);

        }

    }

}
