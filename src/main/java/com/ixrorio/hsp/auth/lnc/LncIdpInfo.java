package com.ixrorio.hsp.auth.lnc;

/**
 * Client id and secret of an IdP.
 */
public class LncIdpInfo {
	private final String id;
	private final String secret;

	LncIdpInfo(String id, String secret) {
		this.id = id;
		this.secret = secret;
	}

	public String getId() {
		return id;
	}

	public String getSecret() {
		return secret;
	}
}
