package com.ixrorio.hsp;

/**
 * Result of a platform call: a domain and a code, where code 0 is success.
 */
public final class HSPResult {
	private final String domain;
	private final int code;

	private HSPResult(String domain, int code) {
		this.domain = domain;
		this.code = code;
	}

	public static HSPResult getSuccessResult(String domain) {
		return new HSPResult(domain, 0);
	}

	public static HSPResult getResult(String domain, int code) {
		return new HSPResult(domain, code);
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return domain + ":" + code;
	}
}
