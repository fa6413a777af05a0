/*
 * Logs the profile list loaded on the login path; the result status and the owning LoginCallback
 * are not used.
 */
package com.nhncorp.caramel;

import android.util.Log;

import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;

import java.util.List;

class ProfilesLoadCallback implements HSPProfile.HSPLoadProfilesCB {
	final LoginCallback owner;

	ProfilesLoadCallback(final LoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
		Log.i("Caramel", "userPublicChanged," + profiles);
	}
}
