package com.ixrorio.hsp.auth.lnc;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class LncInfoManager {
	/**
	 * Reads the IdP's client id and secret from the settings.
	 */
	public static LncIdpInfo getIdpInfo(String idp) {
		return new LncIdpInfo(ResourceUtil.getString("hsp.lnc." + idp + ".id"),
				ResourceUtil.getString("hsp.lnc." + idp + ".secret"));
	}
}
