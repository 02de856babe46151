/*
 * Lets a tap anywhere on a pay-way row check that row's radio button and uncheck the rest.
 * Checking it fires PayWayCheckListener, which updates selectedWay; taps on other views do
 * nothing.
 */
package com.beltato.supersdk.pay;

import android.view.View;
import android.widget.RadioButton;

import com.beltato.supersdk.utils.CLog;

final class PayWayClickListener implements View.OnClickListener {
	private PayWaysDialog dialog;
	PayWayClickListener(PayWaysDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		CLog.d("superPay", "LL点击:" + v.getId());
		RadioButton rb = null;
		if (v == dialog.alipayLayout){
			rb = dialog.alipayRadio;
		} else if(v == dialog.bankLayout){
			rb = dialog.bankRadio;
		}
		if (rb != null){
			for(RadioButton radioButton : dialog.wayRadios){
				radioButton.setChecked(radioButton == rb);
			}
		}
	}
}
