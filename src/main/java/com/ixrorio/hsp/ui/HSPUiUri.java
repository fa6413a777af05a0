/*
 * Serializable so HSPUiLauncher can pass it as an intent extra; the action is fixed when built,
 * and setting a key again replaces its value.
 */
package com.ixrorio.hsp.ui;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Address of a screen: its action and parameters.
 */
public class HSPUiUri implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String action;
	private final HashMap<String, String> parameters = new HashMap<String, String>();

	HSPUiUri(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Null for an unset key.
	 */
	public String getParameter(String key) {
		return parameters.get(key);
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}
}
