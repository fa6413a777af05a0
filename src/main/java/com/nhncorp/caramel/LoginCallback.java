/*
 * On login, always reports to the Unity controller with a marker string ending in 1 or 0, taken
 * from CaramelActivity._userPublic. When the debug level is not NONE, it also requests the current
 * member's profile, which ProfilesLoadCallback only logs. The login result and isPlayable are not
 * examined.
 */
package com.nhncorp.caramel;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

class LoginCallback implements HSPCore.HSPLoginCB {
	@Override
	public void onLogin(HSPResult result, boolean isPlayable) {
		HSPConfiguration config = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		if (!config.getDebugLevel().equals("NONE")) {
			ArrayList<Long> n = new ArrayList<Long>();
			n.add(HSPCore.getInstance().getMemberNo());
			HSPProfile.loadProfiles(n,new ProfilesLoadCallback(this));
		}
		UnityPlayer.UnitySendMessage("Caramel Controller","FinishNomad","##$$!!!!!" + (CaramelActivity._userPublic ? "1" : "0"));
	}
}
