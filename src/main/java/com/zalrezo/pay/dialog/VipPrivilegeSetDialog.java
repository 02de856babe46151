package com.zalrezo.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.PrivilegeAdapter;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.callback.VipSetDataCallBack;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeListSetResult;
import com.zalrezo.pay.model.response.PrivilegeResult;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.ScreenUtils;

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
        int padding = ScreenUtils.dip2px(mContext, 12);
        LinearLayout contentView = new LinearLayout(mContext);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(mContext);
        titleText.setText("特权设置");
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeButton = new TextView(mContext);
        closeButton.setText("返回");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleLayout.addView(closeButton);
        contentView.addView(titleLayout);

        emptyText = new TextView(mContext);
        emptyText.setText("暂无数据");
        emptyText.setPadding(padding, padding, padding, padding);
        emptyText.setVisibility(View.GONE);
        contentView.addView(emptyText);

        privilegeListView = new ListView(mContext);
        contentView.addView(privilegeListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
        AccountManager.getInstance().setuserToken(mContext, "100", "1");
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
