package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.server.PlatformServer;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.UUID;

/**
 * Client of the platform server's login calls. Each call records its result, which silosLogin
 * returns once the login screens have closed.
 */
public final class HSPSilosService {
	private static final String TAG = HSPSilosService.class.getSimpleName();

	private static final String PREF_KEY = "hsp.silos.pref.key";
	private static final String PREF_DEVICE_ID = "device_id";

	private static volatile HSPResult loginResult;

	/**
	 * Logs in the guest member of this device, whose id is kept in the preferences.
	 */
	public static HSPResult guestLogin() {
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_KEY, 0);
		String deviceId = pref.getString(PREF_DEVICE_ID, null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			pref.edit().putString(PREF_DEVICE_ID, deviceId).commit();
		}
		return loggedIn(PlatformServer.guestLogin(deviceId));
	}

	/**
	 * Logs in the member of the current login service's IdP user; a new member on first sight.
	 */
	public static HSPResult loginByOAuth(String idp, OAuthData oAuthData) {
		return loggedIn(PlatformServer.loginByOAuth(idp, LoginService.getLoginService().getUserId()));
	}

	/**
	 * Maps the current member to the IdP user. Fails with 1310829 when the user belongs to
	 * another member, unless overwriteYN is "Y".
	 */
	public static HSPResult mapByOAuth(String idp, OAuthData oAuthData, String overwriteYN) {
		long memberNo = HSPCore.getInstance().getMemberNo();
		int code = PlatformServer.mapByOAuth(memberNo, idp, LoginService.getLoginService().getUserId(),
				"Y".equals(overwriteYN));
		if (code != 0) {
			HSPResult result = HSPResult.getResult("SILOS", code);
			setLoginResult(result);
			return result;
		}
		return loggedIn(memberNo);
	}

	private static HSPResult loggedIn(long memberNo) {
		Log.d(TAG, "loggedIn : " + memberNo);
		HSPCore.getInstance().setMemberNo(memberNo);
		HSPResult result = HSPResult.getSuccessResult("SILOS");
		setLoginResult(result);
		return result;
	}

	public static void setLoginResult(HSPResult result) {
		loginResult = result;
	}

	/**
	 * Opens the login screens and blocks until they have closed, so call it off the UI thread.
	 * Gives 16389 when they closed with no result.
	 */
	public static HSPResult silosLogin(Activity activity, boolean getUserInfo) {
		loginResult = null;
		HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.welcome"));
		HSPUiLauncher.getInstance().waitAllViewClosed();
		HSPResult result = loginResult;
		return result != null ? result : HSPResult.getResult("LOGINSERVICE", 16389);
	}
}
