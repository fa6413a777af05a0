/*
 * Login service's own token record. convertOAuthData copies the four fields of an HSPOAuthData
 * into a new object, so later setter calls on the source do not reach it.
 */
package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.HSPOAuthData;

/**
 * The login service's own copy of the tokens an IdP issued.
 */
public class OAuthData {
	private String accessToken;
	private String refreshToken;
	private long tokenExpireTime;
	private String consumerKey;

	public static OAuthData convertOAuthData(HSPOAuthData hspOAuthData) {
		OAuthData oAuthData = new OAuthData();
		oAuthData.accessToken = hspOAuthData.getAccessToken();
		oAuthData.refreshToken = hspOAuthData.getRefreshToken();
		oAuthData.tokenExpireTime = hspOAuthData.getTokenExpireTime();
		oAuthData.consumerKey = hspOAuthData.getConsumerKey();
		return oAuthData;
	}
}
