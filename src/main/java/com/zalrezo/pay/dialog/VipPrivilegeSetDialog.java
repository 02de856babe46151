package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.PrivilegeAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.base.DialogViews;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.callback.VipSetDataCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeListSetResult;
import com.zalrezo.pay.model.response.PrivilegeResult;
import com.zalrezo.pay.model.response.PrivilegeSetResult;

/**
 * VIP特权设置列表
 */
public final class VipPrivilegeSetDialog extends BaseNothingDialog {
    private ListView privilegeListView;
    private TextView emptyText;

    public VipPrivilegeSetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = DialogViews.screen(this, "特权设置", "返回");
        emptyText = DialogViews.emptyText(contentView, "暂无数据");
        privilegeListView = new ListView(mContext);
        DialogViews.fill(contentView, privilegeListView);
        setContentView(contentView);
        // 点开一项特权，按它的设置打开专属客服或私人管家
        privilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrivilegeResult privilege = (PrivilegeResult) parent.getItemAtPosition(position);
                AccountManager.getInstance().enablePrivilege(mContext, privilege.getID(), new EnableprivilegeCallBack() {
                    @Override
                    public void onSuccess(PrivilegeSetResult result) {
                        if (result.getPrivateService() != null) {
                            DialogManager.getInstance().showVipCustomServiceDialog(mContext, result);
                        } else if (result.getPrivilegeInfo().getBindMobile().intValue() == 0) {
                            DialogManager.getInstance().showVipButlerNotBindDialog(mContext);
                        } else {
                            DialogManager.getInstance().showVipButlerNotSetAlarmDialog(mContext, result);
                        }
                    }
                });
            }
        });

        CallBackRegistry.getInstance().setVipSetDataCallBack(new VipSetDataCallBack() {
            @Override
            public void onRequestSuccess(PrivilegeListSetResult result) {
                privilegeListView.setAdapter(new PrivilegeAdapter(mContext, result.getPrivilegeList()));
            }

            @Override
            public void onRequestFailed() {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
        // 参数为每页数量、页码
        AccountManager.getInstance().requestPrivilegeListSet(mContext, "100", "1");
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
