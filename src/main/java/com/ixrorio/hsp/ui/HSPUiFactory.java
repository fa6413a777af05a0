/*
 * Maps each action to a screen class name and a default parameter string; getUiUri turns that
 * string into a new HSPUiUri, and HSPUiActivity reads getClassName to build the screen.
 */
package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of screens: the class and default parameters of each action.
 */
public final class HSPUiFactory {
	private static final Map<String, String> classNames = new HashMap<String, String>();
	private static final Map<String, String> defaultParams = new HashMap<String, String>();

	/**
	 * params is "k=v&k2=v2".
	 */
	public static synchronized void registerUiUri(String action, String className, String params) {
		classNames.put(action, className);
		defaultParams.put(action, params);
	}

	public static synchronized HSPUiUri getUiUri(String action) {
		HSPUiUri uri = new HSPUiUri(action);
		String params = defaultParams.get(action);
		if (params != null) {
			for (String pair : params.split("&")) {
				int eq = pair.indexOf('=');
				// Pairs without '=' or with an empty key are skipped, and only the first '='
				// splits, so "a=b=c" sets a to "b=c"; an empty string sets nothing.
				if (eq > 0) {
					uri.setParameter(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return uri;
	}

	static synchronized String getClassName(String action) {
		return classNames.get(action);
	}
}
