/*
 * Shows a dialog for an account with no bound phone, offering a back button and a bind button. In
 * onCreate, ReflectResource looks up the layout and both buttons by name. Back asks DialogManager
 * to close this dialog. Bind asks DialogManager to open the account safety dialog with this
 * dialog's context and leaves this dialog open.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 未绑定手机
 *
 */
public final class VipButlerNotBindView extends BaseLoadDialog {
    private View contentView;

    public VipButlerNotBindView(Context context) {
        super(context);

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_steward");
        setContentView(contentView);
        // Keeps a reference to the dialog, because inside the anonymous listener below `this` is
        // the listener and has no mContext.
        VipButlerNotBindView dialog = this;

        ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogManager.getInstance().closeVipButlerNotBindDialog();
            }
        });

        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_bind").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				DialogManager.getInstance().showAccountSafeDialog(dialog.mContext);
				
			}
		});
    }

    @Override
    public final View getContentView() {
        // Returns null because the layout is installed directly with setContentView in onCreate.
        return null;
    }

}
