/*
 * Immutable pair of member number and score; only this package can build one, as HSPRanking does.
 */
package com.ixrorio.hsp;

/**
 * A member's score in a ranking.
 */
public final class HSPScore {
	private final long memberNo;
	private final long score;

	HSPScore(long memberNo, long score) {
		this.memberNo = memberNo;
		this.score = score;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public long getScore() {
		return score;
	}
}
