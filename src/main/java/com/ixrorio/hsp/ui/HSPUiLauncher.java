/*
 * launch raises a count of open screens and posts the start of an HSPUiActivity to the UI thread;
 * onViewClosed, called from HSPUiActivity.finish, lowers it and wakes waiters, and
 * waitAllViewClosed blocks on this object until it reaches 0.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.util.Log;

/**
 * Opens screens, each in its own HSPUiActivity, and counts those not yet closed.
 */
public final class HSPUiLauncher {
	private static final String TAG = HSPUiLauncher.class.getSimpleName();
	static final String EXTRA_URI = "hsp.ui.uri";

	private static final HSPUiLauncher instance = new HSPUiLauncher();

	private int openViews = 0;

	public static HSPUiLauncher getInstance() {
		return instance;
	}

	public void launch(final HSPUiUri uri) {
		synchronized (this) {
			// Counted before the activity starts, so waitAllViewClosed right after launch already
			// waits for it.
			openViews++;
		}
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "launch : " + uri.getAction());
				Activity activity = ResourceUtil.getActivity();
				activity.startActivity(new Intent(activity, HSPUiActivity.class).putExtra(EXTRA_URI, uri));
			}
		});
	}

	synchronized void onViewClosed() {
		openViews--;
		notifyAll();
	}

	/**
	 * Blocks until every launched screen has closed.
	 */
	public synchronized void waitAllViewClosed() {
		while (openViews > 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				Log.e(TAG, e.toString());
				return;
			}
		}
	}
}
