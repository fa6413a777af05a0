/*
 * Static holder of the activity HSPUiActivity last set and its application context, used
 * throughout as the current screen; the name lookups resolve an id in the app's own package and
 * give null when getIdentifier returns 0.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The current activity and context, and resources looked up by name (null when missing).
 */
public final class ResourceUtil {
	private static Activity activity;
	private static Context context;

	public static void setActivity(Activity current) {
		activity = current;
		// The application context outlives each screen, so lookups keep working after the activity
		// closes; setActivity must run before any lookup, since context starts null.
		context = current.getApplicationContext();
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return context;
	}

	private static int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static View getLayout(String name) {
		int id = getIdentifier(name, "layout");
		return id == 0 ? null : LayoutInflater.from(activity).inflate(id, null);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(String name) {
		int id = getIdentifier(name, "drawable");
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static String getString(String name) {
		int id = getIdentifier(name, "string");
		return id == 0 ? null : context.getString(id);
	}
}
