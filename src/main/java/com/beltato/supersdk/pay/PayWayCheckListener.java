/*
 * Keeps the pay-way radio buttons mutually exclusive and records the checked one's code in the
 * dialog's selectedWay: "1" for the alipay radio, "6" for the bank radio.
 */
package com.beltato.supersdk.pay;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.beltato.supersdk.utils.CLog;

final class PayWayCheckListener implements CompoundButton.OnCheckedChangeListener {
	private PayWaysDialog dialog;
	PayWayCheckListener(PayWaysDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CLog.d("superPay", "RB点击:" + buttonView.getId() + ";" + isChecked);
		if (isChecked){
			for(RadioButton radioButton : dialog.wayRadios){
				// Unchecking the others calls back here with isChecked false, which is ignored, so
				// the loop does not recurse further.
				radioButton.setChecked(radioButton == buttonView);
				if (buttonView == dialog.alipayRadio){
					dialog.selectedWay = "1";
				} else if(buttonView == dialog.bankRadio){
					dialog.selectedWay = "6";
				}
			}
		}
	}
}
