package com.ixrorio.hsp.ui;

public final class DeviceController {
	/**
	 * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE of the current activity.
	 */
	public static int getOrientation() {
		return ResourceUtil.getActivity().getResources().getConfiguration().orientation;
	}
}
