package com.ixrorio.hsp;

/**
 * Nickname and profile image of the logged-in account, which the game may change.
 */
public class HSPLoginProfile {
	private String nickname;
	private String profileImageUrl;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
}
