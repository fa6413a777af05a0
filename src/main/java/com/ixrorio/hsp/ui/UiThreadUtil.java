package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Runs at once on the UI thread; from another thread it is posted there.
	 */
	public static void runOnUiThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}
}
