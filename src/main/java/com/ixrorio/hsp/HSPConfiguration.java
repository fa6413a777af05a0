/*
 * Reads the platform settings once, by resource name, into a process-wide singleton. getInstance
 * builds it on the first call and later calls return that same object whatever context they pass,
 * so the settings are fixed after first use. Each flag goes through Boolean.parseBoolean, so a
 * missing string or any text but "true" (case ignored) gives false.
 */
package com.ixrorio.hsp;

import android.content.Context;

/**
 * Settings read by name from res/values/hsp_configuration.xml.
 */
public final class HSPConfiguration {
	private static HSPConfiguration instance;

	private final String debugLevel;
	private final boolean showLoginWelcomeview;
	private final boolean termsShowKakaoPrivacyConsignment;
	private final boolean termsShowPrivacyProviding;
	private boolean showNickNm;

	private HSPConfiguration(Context context) {
		debugLevel = getValue(context, "hsp.configuration.debugLevel");
		showLoginWelcomeview = Boolean.parseBoolean(getValue(context, "hsp.configuration.showLoginWelcomeview"));
		termsShowKakaoPrivacyConsignment = Boolean.parseBoolean(getValue(context, "hsp.configuration.termsShowKakaoPrivacyConsignment"));
		termsShowPrivacyProviding = Boolean.parseBoolean(getValue(context, "hsp.configuration.termsShowPrivacyProviding"));
	}

	public static synchronized HSPConfiguration getInstance(Context context) {
		if (instance == null) {
			instance = new HSPConfiguration(context);
		}
		return instance;
	}

	private static String getValue(Context context, String name) {
		// getIdentifier gives 0 when the package holds no string of that name; that case gives
		// null instead of a lookup that would throw.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}

	/**
	 * "NONE" means a release build.
	 */
	public String getDebugLevel() {
		return debugLevel;
	}

	public boolean isShowLoginWelcomeview() {
		return showLoginWelcomeview;
	}

	public boolean isTermsShowKakaoPrivacyConsignment() {
		return termsShowKakaoPrivacyConsignment;
	}

	public boolean isTermsShowPrivacyProviding() {
		return termsShowPrivacyProviding;
	}

	public void setShowNickNm(boolean showNickNm) {
		this.showNickNm = showNickNm;
	}
}
