package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class NetworkUtil {
	/**
	 * True when the active network of the current context is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) ResourceUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
