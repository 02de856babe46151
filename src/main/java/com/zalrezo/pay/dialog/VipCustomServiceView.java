/*
 * Shows the VIP private butler's customer service dialog: a back button and a grid of service
 * types built from the PSList of the privilege result given to the constructor. Back closes the
 * dialog through DialogManager. Tapping a grid item looks up the PSList entry at that position and
 * opens a custom tips dialog with the privilege info ID and that entry.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrezo.pay.account.PrivateServiceAdapter;
import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PSList;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;

/**
 * vip私人管家 类型 客服对话框
 *
 */
public final class VipCustomServiceView extends BaseLoadDialog {

	/** vip私人管家 类型 客服对话框 */
	private View contentView;

	private TextView backButton;

	private GridView serverTypeGrid;

	private PrivateServiceAdapter serviceAdapter;


    /**
     * Given in the constructor and read in onCreate through getPrivateService and
     * getPrivilegeInfo, so it must be non-null before the dialog is created.
     */
    PrivilegeSetResult privilegeSet;

    public VipCustomServiceView(Context context, PrivilegeSetResult result) {
        super(context);
        new ArrayList<>();
        privilegeSet=result;
    }

    @Override
    public final View getContentView() {
        return null;
    }


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_service");
		setContentView(contentView);
		backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_back");
		serverTypeGrid = (GridView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "server_type_gv");

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				DialogManager.getInstance().closeVipCustomServiceDialog();
			}
		});
		serverTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same PSList the adapter was built from at 658, so grid
                // positions map one-to-one onto its entries.
                PSList ps = privilegeSet.getPrivateService().getPSList().get(position);
                // Concatenating with "" turns the privilege ID into the String the tips dialog
                // takes.
                DialogManager.getInstance().showCustomTipsDialog(mContext, privilegeSet.getPrivilegeInfo().getID()+"", ps);
			}
		});

        serviceAdapter = new PrivateServiceAdapter(mContext, privilegeSet.getPrivateService().getPSList());
		serverTypeGrid.setAdapter(serviceAdapter);

	}

}
