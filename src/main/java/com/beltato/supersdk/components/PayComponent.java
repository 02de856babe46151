/*
 * Lazily created singleton that guards payments and then calls the pay implementation from
 * ComponentFactory (key "3"). requestPay refuses a new payment while pay_interface_status is set,
 * and otherwise hands off to AddictionVerifyHandler. The helpers add optional goods and channel
 * checks. pay sets the flag, wraps the game's callback in PayCallbackWrapper, and then either pays
 * at once or creates an order first.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.control.FetchParamsControl;
import com.beltato.supersdk.control.GoodsCheckTask;
import com.beltato.supersdk.control.PayCheckTask;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.StatusHelper;

public final class PayComponent {

    private static PayComponent instance;
    /**
     * Package-visible so that CreateOrderCallbackImpl can pay once an order exists.
     */
    IPay payImpl;

    public final void init() {
        payImpl = (IPay) ComponentFactory.getInstance().getComponent("3");
    }

    public static PayComponent getInstance() {
        if (instance == null)
            instance = new PayComponent();
        return instance;
    }

    // Without a goods id the channel check runs directly, otherwise the goods are checked first
    static void checkGoodsThenPay(PayComponent payComponent, Activity activity, PayParams payParams,
                                  String s, KPPayCallBack kpPayCallBack) {
        LogUtil.d("pay_goodsid", "商品id:" + payParams.getGoodsId());
        // TextUtils.isEmpty treats null and "" the same, so either one skips the goods lookup.
        if (TextUtils.isEmpty(payParams.getGoodsId())) {
            payComponent.checkChannelThenPay(activity, payParams, s, kpPayCallBack);
        } else {
            // GoodsIdConvertCallback carries every argument needed to continue the payment after
            // the goods map arrives.
            new GoodsCheckTask(activity).requestGoodsMap(new GoodsIdConvertCallback(payComponent, payParams, activity, s, kpPayCallBack));
        }
    }

    public final void pay(Activity activity, PayParams payParams,
                          String s, KPPayCallBack kpPayCallBack) {
        if (payImpl != null) {
            // The flag is set before the branch, so a requestPay made during this payment gets
            // onPayCancel; PayCallbackWrapper clears it on each outcome.
            StatusHelper.getInstance(activity).saveBooleanKey("pay_interface_status", true);

            PayCallbackWrapper callbackWrapper = new PayCallbackWrapper(this, kpPayCallBack, activity);

            // For "beltato" the component pays directly. Other channels first create an order,
            // posted to the UI thread.
            if(KPSuperSDK.getDeepChannel().equals("beltato")){
                payImpl.Pay(activity, payParams, callbackWrapper);
            } else {
                // The order callback gets the wrapper, which is used once the order exists, and
                // the raw game callback, which is used if order creation fails.
                CreateOrderCallbackImpl createOrderCallback = new CreateOrderCallbackImpl(this, payParams, activity, callbackWrapper, kpPayCallBack);
                // The order request is posted to the UI thread, so createOrder starts there even
                // when pay is called from another thread.
                activity.runOnUiThread(new PayRunnable(this, activity, payParams, s, createOrderCallback));
            }
        }
    }

    final void checkChannelThenPay(Activity activity, PayParams payParams,
                                   String s, KPPayCallBack kpPayCallBack) {
        // Other channels ask PayCheckTask before paying. "beltato" goes straight to pay().
        if(!KPSuperSDK.getDeepChannel().equals("beltato") ){
            CLog.d("payParam","开始判断支付");
            PayCheckTask payCheckTask;
            payCheckTask= new PayCheckTask(activity);
            payCheckTask.setListener(new PayMethodCallback(this, activity, payParams, s, kpPayCallBack));
            // The check result arrives through PayMethodCallback, which carries all the arguments
            // needed to continue.
            payCheckTask.load();
        }else {
            pay(activity, payParams, s, kpPayCallBack);
        }

    }

    public final void requestPay(Activity activity, PayParams payParams,
                                 String s, KPPayCallBack kpPayCallBack) {

        CheckSDKUtils.setSuperCheckEnable("kpsuper_pay");

        // Example: a payment still waiting for its result leaves this flag true, so the new
        // request only gets onPayCancel.
        boolean payStatus = StatusHelper.getInstance(activity).loadBooleanKey("pay_interface_status", false);
        Context context = activity.getApplicationContext();
        new PayStatusResetThread(this, context).start();

        if(payStatus) {
            if (kpPayCallBack != null) kpPayCallBack.onPayCancel();
        }else {
            // Copies the goods id into the game goods id before the rest of the chain runs.
            payParams.setGameGoodsId(payParams.getGoodsId());
            new FetchParamsControl(activity).fetchParams(new AddictionVerifyHandler(this, activity, payParams, s, kpPayCallBack));
        }

    }

}
