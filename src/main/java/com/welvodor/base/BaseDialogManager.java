/*
 * Wraps one non-cancelable AlertDialog built from the given context and exposes show and dismiss,
 * extending EventDispatcher so subclasses can dispatch events about the dialog.
 */
package com.welvodor.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import org.firefox.event.EventDispatcher;

public class BaseDialogManager extends EventDispatcher {
	protected AlertDialog dlg;
	protected Window window;

	protected Context context;

	public BaseDialogManager(Context c) {
		context = c;
		dlg = new AlertDialog.Builder(context).create();
		window = dlg.getWindow();
		dlg.setCancelable(false);
	}

	public void ShowDialog() {
		dlg.show();
	}

	public void DismissDialog() {
		dlg.dismiss();
	}
}
