/*
 * Dialog button handler that closes the dialog, then calls the static UpdateManager.logService.
 */
package com.wbtech.bi;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	DismissOnClickListener(UpdateManager manager) {
		this.owner = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateManager.logService();
	}
}
