/*
 * Abstract base of the IdP login services, with one static slot for the current service that
 * setLoginService fills and getLoginService reads; HSPCore.login and HSPSilosService call whatever
 * it holds. Subclasses supply login, logout, withdrawal, user id and app login, while the
 * string-key login and two-argument appLogin delegate with getUserInfo true and HSPAuthType.LOGIN.
 * sOAuthData, isLoginProcessing and lock are left for subclasses to manage.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the IdP login services. One of them is the current service.
 */
public abstract class LoginService {
	private static LoginService loginService;

	/**
	 * Tokens of the last IdP login, kept until the platform login uses them.
	 */
	protected static OAuthData sOAuthData;
	protected volatile boolean isLoginProcessing = false;
	protected final Object lock = new Object();

	public enum HSPAuthType {
		LOGIN
	}

	/**
	 * Result code and account data of the IdP.
	 */
	public static class IdpData {
		private int resultCode;
		private final Map<String, Object> idpDataMap = new HashMap<String, Object>();

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public void putIdpDataMap(String key, String value) {
			idpDataMap.put(key, value);
		}

		/**
		 * Returns the live map, not a copy, so callers see later entries and can change it.
		 */
		public Map<String, Object> getIdpDataMap() {
			return idpDataMap;
		}
	}

	public static void setLoginService(LoginService service) {
		loginService = service;
	}

	public static LoginService getLoginService() {
		return loginService;
	}

	public boolean isLoginProcessing() {
		return isLoginProcessing;
	}

	public HSPResult login(Activity activity, String loginServiceAuthKey) {
		return login(activity, true);
	}

	public void appLogin(Activity activity, HSPResHandler handler) {
		appLogin(activity, HSPAuthType.LOGIN, handler);
	}

	public abstract HSPResult login(Activity activity, boolean getUserInfo);

	public abstract HSPResult logout();

	public abstract HSPResult withdrawAccount();

	public abstract IdpData getIdpData();

	public abstract void waitLoginResult();

	public abstract String getUserId();

	public abstract void appLogin(Activity activity, HSPAuthType loginType, HSPResHandler handler);
}
