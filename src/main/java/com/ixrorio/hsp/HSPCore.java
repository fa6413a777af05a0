package com.ixrorio.hsp;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * Entry point of the platform: configuration, service properties, the logged-in member and the
 * game's login profile callback.
 */
public final class HSPCore {
	private static final HSPCore instance = new HSPCore();

	private final HSPServiceProperties serviceProperties = new HSPServiceProperties();
	/**
	 * 0 until a login succeeds.
	 */
	private volatile long memberNo = 0;
	private HSPSetLoginProfileCB loginProfileHandler;

	public interface HSPLoginCB {
		void onLogin(HSPResult result, boolean isPlayable);
	}

	public interface HSPSetLoginProfileCB {
		void onChange(HSPLoginProfile loginProfile);
	}

	private HSPCore() {}

	public static HSPCore getInstance() {
		return instance;
	}

	public HSPConfiguration getConfiguration() {
		return HSPConfiguration.getInstance(ResourceUtil.getContext());
	}

	public HSPServiceProperties getServiceProperties() {
		return serviceProperties;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}

	public HSPSetLoginProfileCB getLoginProfileHandler() {
		return loginProfileHandler;
	}

	public void setLoginProfileHandler(HSPSetLoginProfileCB handler) {
		loginProfileHandler = handler;
	}

	/**
	 * Logs in through the current login service on a pool thread, since the login waits for its
	 * screens, and reports on the UI thread.
	 */
	public void login(final Activity activity, final HSPLoginCB callback) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				final HSPResult result = LoginService.getLoginService().login(activity, true);
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						callback.onLogin(result, result.isSuccess());
					}
				});
			}
		});
	}
}
