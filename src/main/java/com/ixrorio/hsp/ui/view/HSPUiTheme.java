package com.ixrorio.hsp.ui.view;

import android.widget.ImageView;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Theme items read by name from res/values/hsp_ui_theme.xml.
 */
public class HSPUiTheme {
	/**
	 * Null when the item is unset.
	 */
	public String getUiThemeItem(String name) {
		return ResourceUtil.getString(name);
	}

	/**
	 * Null for a name that is no ImageView.ScaleType.
	 */
	public static ImageView.ScaleType getScaleType(String name) {
		for (ImageView.ScaleType scaleType : ImageView.ScaleType.values()) {
			if (scaleType.name().equalsIgnoreCase(name)) {
				return scaleType;
			}
		}
		return null;
	}
}
