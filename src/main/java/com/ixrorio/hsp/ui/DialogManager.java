/*
 * Every show and close is posted through UiThreadUtil, so the static progress field is only read
 * and written on the UI thread.
 */
package com.ixrorio.hsp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Dialogs over the current activity, shown and closed on the UI thread. One progress dialog is
 * shown at a time over each activity.
 */
@SuppressWarnings("deprecation")
public final class DialogManager {
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(final boolean cancelable) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				// A dialog already owned by the current activity is kept, so repeated calls show
				// nothing new; after the activity changes a new one takes the field, and
				// cancelable applies only to a newly built dialog.
				if (progressDialog == null || progressDialog.getOwnerActivity() != ResourceUtil.getActivity()) {
					progressDialog = new ProgressDialog(ResourceUtil.getActivity());
					progressDialog.setOwnerActivity(ResourceUtil.getActivity());
					progressDialog.setCancelable(cancelable);
					progressDialog.show();
				}
			}
		});
	}

	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	public static void showAlertDialogWithOkButton(final String message, final DialogInterface.OnClickListener listener) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				// A null listener, as HSPResultUtil passes, still gives an OK button that just
				// dismisses.
				new AlertDialog.Builder(ResourceUtil.getActivity()).setMessage(message)
						.setPositiveButton(android.R.string.ok, listener).show();
			}
		});
	}
}
