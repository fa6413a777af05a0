package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;

public final class HandlerDelegator {
	/**
	 * Hands the result to the handler on the UI thread.
	 */
	public static void delegateEventHolder(final HSPResHandler handler, final Object eventHolder, final HSPResult result) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				handler.onReceive(eventHolder, result, null);
			}
		});
	}
}
