/*
 * Closes the given QuickPayDialog when its cancel button is tapped, without calling its quit
 * listener.
 */
package com.beltato.supersdk.pay;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
	private QuickPayDialog dialog;
	CancelClickListener(QuickPayDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View arg0) {
		dialog.customDismiss();
	}
}
