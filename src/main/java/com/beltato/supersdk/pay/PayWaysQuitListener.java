/*
 * After the quit is confirmed, closes the pay-ways dialog and drops its reference to the
 * confirmation dialog.
 */
package com.beltato.supersdk.pay;

final class PayWaysQuitListener implements QuickPayDialog.QuitListener{
	private PayWaysDialog dialog;
	PayWaysQuitListener(PayWaysDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onQuitConfirmed() {
		dialog.customDismiss();
		dialog.quickDialog = null;
	}
}
