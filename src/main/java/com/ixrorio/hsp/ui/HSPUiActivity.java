/*
 * Activity hosting one registered screen: onCreate takes the HSPUiUri from the launching intent,
 * builds the class HSPUiFactory holds for its action through its HSPUiUri constructor, then
 * forwards lifecycle, back, result and rotation events to it. A static list of open instances lets
 * finishAll close them, and each finish reports once to HSPUiLauncher, which is how
 * waitAllViewClosed learns the login screens are gone.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of one screen: builds the class registered for the launched action and forwards the
 * activity's events to it.
 */
public class HSPUiActivity extends Activity {
	private static final String TAG = HSPUiActivity.class.getSimpleName();

	private static final List<HSPUiActivity> openActivities = new ArrayList<HSPUiActivity>();

	private ContentViewContainer view;
	private boolean closed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before building the screen because ContentViewContainer takes its host from
		// ResourceUtil.getActivity in its constructor.
		ResourceUtil.setActivity(this);
		openActivities.add(this);
		HSPUiUri uri = (HSPUiUri) getIntent().getSerializableExtra(HSPUiLauncher.EXTRA_URI);
		try {
			view = (ContentViewContainer) Class.forName(HSPUiFactory.getClassName(uri.getAction()))
					.getConstructor(HSPUiUri.class).newInstance(uri);
		} catch (Exception e) {
			Log.e(TAG, "cannot open " + uri.getAction(), e);
			// This finish still lowers the launcher's count, so a waiting login is released even
			// when the screen cannot be built.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ResourceUtil.setActivity(this);
		view.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		view.onBackButtonPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		view.onRotate(newConfig.orientation);
	}

	/**
	 * Closing is counted once, however often finish is called.
	 */
	@Override
	public void finish() {
		super.finish();
		if (!closed) {
			closed = true;
			openActivities.remove(this);
			HSPUiLauncher.getInstance().onViewClosed();
		}
	}

	static void finishAll() {
		for (HSPUiActivity activity : new ArrayList<HSPUiActivity>(openActivities)) {
			activity.finish();
		}
	}
}
