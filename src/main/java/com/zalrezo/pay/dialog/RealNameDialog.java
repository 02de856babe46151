/*
 * Identity-verification dialog: it collects a name and an ID card number and sends them to
 * RealNameVerifier. On success it clears the anti-addiction flag and records the ID card on the
 * cached login result, then dismisses. Floating windows are removed when it is created and given
 * the chance to return when it detaches, and at that point a welcome toast and the login-success
 * callback may fire. The closable flag from the constructor decides both whether the dialog can be
 * cancelled and whether the close view is visible.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalrezo.pay.base.BaseLoadDialog;
import com.zalrezo.pay.control.RealNameVerifier;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.WelcomeToast;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class RealNameDialog extends BaseLoadDialog {
    private View closeView;

    /**
     * 是否可以关闭
     */
    private boolean closable = true;
    /**
     * Passed unchanged to onLoginSuccess when the dialog detaches.
     */
    private UserInfo userInfo = null;
    EditText nameField;
    EditText idCardField;

    public RealNameDialog(Context context, boolean closable, UserInfo userInfo) {
        super(context);
        this.closable = closable;
        this.userInfo = userInfo;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.getInstance().removeAllViews();
        mContentView = ReflectResource.getInstance(mContext).getLayoutView("kp_float_real_name");
        setContentView(mContentView);
        // With closable false, back-key and outside-touch cancelling do nothing.
        setCancelable(closable);
        nameField = ((EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "kp_btn_real_name"));
        idCardField = ((EditText) ReflectResource.getInstance(mContext).getWidgetView(mContentView,
                "kp_btn_real_idcard"));
        closeView = ReflectResource.getInstance(mContext).getWidgetView(mContentView,
                "kp_iv_real_close");
        View commitView = ReflectResource.getInstance(mContext).getWidgetView(mContentView,
                "kp_btn_real_commit");

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The tap is recorded in user stats before verifying, so it counts whatever the
                // outcome.
                UserStatsParams.getUserStatsParams(mContext).saveReyunAct(
                        UserStatsParams.ReyunUserAct.BTN_REALNAME_COMMIT);
                final String name = nameField.getText().toString();
                final String idCard = idCardField.getText().toString();
                final RealNameDialog dialog = RealNameDialog.this;

                // A new verifier is made for each tap, and only the success path is handled in
                // this class.
                final RealNameVerifier verifier = new RealNameVerifier(mContext);
                verifier.verifyIdentity(name, idCard, new RealNameVerifier.IdentityCallback() {

                    @Override
                    public void onVerifySuccess() {
                        // The cached login may be gone by now, so it is updated only when present;
                        // the dialog is dismissed either way.
                        if (UserUtil.getLoginResult() != null) {
                            UserUtil.getLoginResult().setAntiaddiction(0);
                            UserUtil.getLoginResult().setIdcard("" + idCard);
                        }
                        //验证通过
                        dialog.dismiss();
                    }
                });
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserStatsParams.getUserStatsParams(mContext)
                        .saveReyunAct(UserStatsParams.ReyunUserAct.BTN_REALNAME_CLOSE);
                RealNameDialog.this.dismiss();
            }
        });
        // INVISIBLE hides the close view but keeps its space in the layout.
        if (closable) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final View getContentView() {
        return mContentView;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Floating windows removed in onCreate get their chance to reappear here, however the
        // dialog was closed.
        FloatWindowManager.getInstance().checkAndShow(mContext);

        // The welcome toast and login-success callback fire only when a login callback is
        // registered and the login is still cached: a logout or expiry in between clears it.
        // The userInfo from the constructor is passed through as given, even if null.
        if (CallBackRegistry.getInstance().getLoginCallBack() != null && UserUtil.getLoginResult() != null) {
            // 显示欢迎toast
            WelcomeToast welcomeToast = new WelcomeToast();
            // An isTelLogin of "1" greets the user by phone number; any other value greets them by
            // user name.
            welcomeToast.showWelcomeToast(
                    mContext,
                    "1".equals(UserUtil.getLoginResult().getIsTelLogin()) ? UserUtil.getLoginResult()
                            .getTele() : UserUtil.getLoginResult().getUcusername());
            CallBackRegistry.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
        }
    }

}
