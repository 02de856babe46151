/*
 * Handles the quit button: closes the confirmation first, then, if a quit listener is set, lets
 * the owner close itself.
 */
package com.beltato.supersdk.pay;

import android.view.View;

final class QuitClickListener implements View.OnClickListener{
	private QuickPayDialog dialog;
	QuitClickListener(QuickPayDialog superSDKQuickPayDialog) {
		this.dialog = superSDKQuickPayDialog;
	}
	@Override
	public final void onClick(View arg0) {
		dialog.customDismiss();
		if (dialog.quitListener != null)
			dialog.quitListener.onQuitConfirmed();
	}
}
