/*
 * Member's public profile, holding only the member number; loadProfiles builds them synchronously
 * and calls back on the caller's thread.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.server.PlatformServer;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's public profile.
 */
public final class HSPProfile {
	private final long memberNo;

	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profiles, HSPResult result);
	}

	private HSPProfile(long memberNo) {
		this.memberNo = memberNo;
	}

	/**
	 * Gives one profile for each of the members the server knows.
	 */
	public static void loadProfiles(List<Long> memberNos, HSPLoadProfilesCB callback) {
		List<HSPProfile> profiles = new ArrayList<HSPProfile>();
		// Unknown members are dropped, so the list may be shorter than memberNos; duplicates
		// repeat, and an empty list still reports success.
		for (Long memberNo : memberNos) {
			if (PlatformServer.hasMember(memberNo)) {
				profiles.add(new HSPProfile(memberNo));
			}
		}
		callback.onProfilesLoad(profiles, HSPResult.getSuccessResult("PROFILE"));
	}

	@Override
	public String toString() {
		return "HSPProfile(memberNo=" + memberNo + ")";
	}
}
