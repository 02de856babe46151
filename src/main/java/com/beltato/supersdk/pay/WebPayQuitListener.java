/*
 * Once the quit is confirmed, dismisses the web pay dialog and clears its reference to the
 * confirmation, so a later back press opens a fresh one.
 */
package com.beltato.supersdk.pay;

final class WebPayQuitListener implements QuickPayDialog.QuitListener{
	private WebPayDialog dialog;
	WebPayQuitListener(WebPayDialog webPayDialog) {
		this.dialog = webPayDialog;
	}
	@Override
	public final void onQuitConfirmed() {
		dialog.dismiss();
		dialog.quickDialog = null;
	}
}
