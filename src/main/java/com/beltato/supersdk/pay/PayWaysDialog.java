/*
 * Full-screen dialog where the player picks a pay way and confirms the price before paying.
 * onCreateView builds the view from named layout resources, fills the price texts, shows only the
 * rows for the offered way codes and preselects the first one; row taps and radio checks then keep
 * selectedWay in step through the two way listeners. Pay opens a WebPayDialog for selectedWay and
 * dismisses this dialog, while back, by button or key, first asks through a QuickPayDialog whose
 * quit listener closes this one. initListener uses views assigned in onCreateView, so that has to
 * run first.
 */
package com.beltato.supersdk.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.Utils;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PayWaysDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener, View.OnClickListener{

	private View waysView;

	/**
	 * Open quit confirmation, if any; PayWaysQuitListener clears it once quitting is confirmed.
	 */
	QuickPayDialog quickDialog;

	View alipayLayout;
	View bankLayout;

	RadioButton alipayRadio;
	RadioButton bankRadio;
	/**
	 * Way code sent to the pay page; stays empty if no offered code matches a row.
	 */
	String selectedWay = "";

	private View.OnClickListener wayClickListener = new PayWayClickListener(this);
	private CompoundButton.OnCheckedChangeListener wayCheckListener = new PayWayCheckListener(this);

	private List<View> wayLayouts = new ArrayList<View>();
	private TextView payNameView;
	private View backButton;
	private TextView realCountView;
	private TextView countView;
	private View payButton;
	/**
	 * Radios scanned by both way listeners, in the same order as wayLayouts.
	 */
	List<RadioButton> wayRadios = new ArrayList<RadioButton>();
	private PayParams payParams = null;
	private KPPayCallBack payCallBack = null;
	/**
	 * Way codes the caller offers; only "1" and "6" have rows here.
	 */
	private String[] payWayCodes;
    
	public PayWaysDialog(Context context, String[] payWayCodes, PayParams payParams, KPPayCallBack payCallBack) {
		super(context);

		this.payWayCodes = payWayCodes;
		this.payParams = payParams;
		this.payCallBack = payCallBack;
	}

	/**
	 * Shows one confirmation at a time: while one is up, repeated back presses do nothing.
	 */
	private void quit(){
		CLog.d("superexit", "支付界面quit" + (quickDialog != null && quickDialog.isShown()));
		if (quickDialog == null || !quickDialog.isShown()){
			quickDialog = new QuickPayDialog(mContext);
			quickDialog.quitListener = new PayWaysQuitListener(this);
			quickDialog.customShow();
		}
	}
	@Override
	public final void initListener() {
		super.initListener();

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		getDialog().setOnKeyListener(this);
	}

	@Override
	public final void onClick(View arg0) {
		if (arg0.equals(backButton)) {
			quit();
		} else if (arg0.equals(payButton)) {
			CLog.d("superpay" , "开始支付:" + selectedWay);
			// The web dialog gets the same params and callback, so the pay result is reported from
			// there once this dialog is gone.
			WebPayDialog webPayDialog = new WebPayDialog(mContext, selectedWay, payParams, payCallBack);
			dismiss();
			webPayDialog.customShow();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		waysView = ReflectResource.getInstance(mContext ).getLayoutView("supersdk_pay_ways");
		payNameView = ( TextView) ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_pay_name");
		backButton = ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_btn_back");
		realCountView = (TextView) ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_tv_real_count");
		countView = (TextView) ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_tv_count");
		payButton = ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_btn_pay");

		wayLayouts.clear();
		alipayLayout = ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_ll_alipay");
		wayLayouts.add(alipayLayout);
		bankLayout = ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_ll_bank");
		wayLayouts.add(bankLayout);

        // A custom price shows the caller's text; otherwise the item line is proportion times
        // amount followed by the currency name.
        if (payParams.isCustomPrice()){
            payNameView.setText(payParams.getCustomText() + "");
        } else {
            // Building BigDecimal from the string forms keeps decimal values exact: proportion 3
            // and amount 0.1 multiply to 0.3 rather than the double result 0.30000000000000004.
            BigDecimal x = new BigDecimal(payParams.getProportion() + "");
            BigDecimal y = new BigDecimal(payParams.getAmount() + "");
            BigDecimal number = x.multiply(y);
            String st = Utils.double2int(number.doubleValue());
            payNameView.setText(st + payParams.getCurrencyname());
        }
        // Both amount labels show the same two-decimal value, e.g. 6.0 becomes "6.00".
        realCountView.setText(String.format("%.2f", payParams.getAmount()));
        countView.setText(String.format("%.2f", payParams.getAmount()));

		// Every row is hidden first and wired to the row listener; the loop below reveals only the
		// offered ones.
		for (View layout : wayLayouts){
			layout.setOnClickListener(wayClickListener);
			layout.setVisibility(View.GONE);
		}

        alipayRadio = (RadioButton) ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_rb_alipay");
        wayRadios.add(alipayRadio);
        bankRadio = (RadioButton) ReflectResource.getInstance(mContext ).getWidgetView(waysView, "kp_rb_bank");
		wayRadios.add(bankRadio);

		// Show only the offered pay ways; the first one offered is preselected ("1" Alipay, "6" bank)
		RadioButton defaultRadio = null;
		// Codes {"6", "1"} show both rows with the bank radio checked and selectedWay "6"; unknown
		// codes are skipped.
		for (String payWay : payWayCodes) {
            switch (payWay){
                case "1":
                    if (defaultRadio == null) {
                        defaultRadio = alipayRadio;
                        selectedWay = payWay;
                    }
                    alipayLayout.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    if (defaultRadio == null) {
                        defaultRadio = bankRadio;
                        selectedWay = payWay;
                    }
                    bankLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
		}
		
		// The check listener is attached only after the preselection, so setting the defaults does
		// not fire it.
		for (RadioButton radioButton : wayRadios){
			if (radioButton == defaultRadio)
				radioButton.setChecked(true);
			else 
				radioButton.setChecked(false);
			radioButton.setOnCheckedChangeListener(wayCheckListener);
		}
		return waysView;
	}

	@Override
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		// Back is acted on when released, asking to quit and consuming the key; other keys and the
		// press of back return false.
		switch (arg2.getAction()){
		case KeyEvent.ACTION_UP:
			switch (arg2.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				quit();
				return true;
			default:
				break;
			}
			break;
		}
		return false;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog pd = getDialog();
		if (pd != null) {
			// Stretches the dialog window to fill the screen once it has started.
			pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public final void removeListener() {
		// The key listener set in initListener is removed before the base teardown.
		getDialog().setOnKeyListener(null);
		super.removeListener();
	}


}
