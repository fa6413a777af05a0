package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.DialogManager;

public final class HSPResultUtil {
	/**
	 * Shows an alert with an OK button naming the result's code.
	 */
	public static void showErrorAlertDialog(HSPResult result) {
		DialogManager.showAlertDialogWithOkButton("Error (" + result.getCode() + ")", null);
	}
}
