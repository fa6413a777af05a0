package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A screen, shown in the HSPUiActivity that is current when it is built.
 */
public class ContentViewContainer {
	private final Activity host;

	public ContentViewContainer(HSPUiUri uri) {
		host = ResourceUtil.getActivity();
	}

	protected void setView(View view) {
		host.setContentView(view);
	}

	/**
	 * Closes every open screen and the progress dialog.
	 */
	protected void closeAllView() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				DialogManager.closeProgressDialog();
				HSPUiActivity.finishAll();
			}
		});
	}

	protected void onBackButtonPressed() {
		host.finish();
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void onRotate(int orientation) {
	}
}
