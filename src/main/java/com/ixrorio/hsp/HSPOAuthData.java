/*
 * Plain holder of IdP tokens, filled through its setters; OAuthData.convertOAuthData copies all
 * four fields into the login service's own record.
 */
package com.ixrorio.hsp;

/**
 * Tokens an IdP issued.
 */
public class HSPOAuthData {
	private String accessToken;
	private String refreshToken;
	/**
	 * Stays 0 until setTokenExpireTime is called.
	 */
	private long tokenExpireTime;
	private String consumerKey;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getTokenExpireTime() {
		return tokenExpireTime;
	}

	public void setTokenExpireTime(long tokenExpireTime) {
		this.tokenExpireTime = tokenExpireTime;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}
}
