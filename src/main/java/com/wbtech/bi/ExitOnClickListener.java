/*
 * Dialog button handler that terminates the whole process with status 0; the dialog is not
 * dismissed first.
 */
package com.wbtech.bi;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	ExitOnClickListener(UpdateManager manager) {
		this.owner = manager;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
