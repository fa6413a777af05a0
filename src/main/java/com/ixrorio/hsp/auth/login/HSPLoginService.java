package com.ixrorio.hsp.auth.login;

public final class HSPLoginService {
	private static volatile boolean welcomeLogin = false;

	/**
	 * True once a login through the welcome or login screen succeeded.
	 */
	public static void setWelcomeLogin(boolean welcome) {
		welcomeLogin = welcome;
	}
}
