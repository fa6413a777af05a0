package com.ixrorio.hsp.core;

/**
 * One flag, set while a login screen is in front.
 */
public final class HSPInternalState {
	private static volatile boolean locked = false;

	public static boolean isLock() {
		return locked;
	}

	public static void lock() {
		locked = true;
	}

	public static void unlock() {
		locked = false;
	}
}
