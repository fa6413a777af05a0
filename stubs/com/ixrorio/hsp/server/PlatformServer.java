// Stand-in for the game platform's server, which is not rebuilt here: members and their IdP
// mappings, the terms answers it last received and ranking scores, all in memory. Whoever runs
// it (an example, a test) may put scores in.
package com.ixrorio.hsp.server;

import java.util.HashMap;
import java.util.Map;

public final class PlatformServer {
	private static final int ERROR_MAPPED_TO_OTHER_MEMBER = 1310829;

	/** Member number of each guest device ("guest:" + device id) and IdP user (idp + ":" + user id). */
	private static final Map<String, Long> members = new HashMap<String, Long>();
	private static long lastMemberNo = 1000;
	private static Map<String, Boolean> termsOfService;
	/** Scores of each ranking factor, by period and member number. */
	private static final Map<Integer, Map<Integer, Map<Long, Long>>> rankings = new HashMap<Integer, Map<Integer, Map<Long, Long>>>();

	public static synchronized long guestLogin(String deviceId) {
		return memberOf("guest:" + deviceId);
	}

	public static synchronized long loginByOAuth(String idp, String userId) {
		return memberOf(idp + ":" + userId);
	}

	private static long memberOf(String key) {
		Long memberNo = members.get(key);
		if (memberNo == null) {
			memberNo = ++lastMemberNo;
			members.put(key, memberNo);
		}
		return memberNo;
	}

	/**
	 * Maps the IdP user to the member: 0, or ERROR_MAPPED_TO_OTHER_MEMBER when the user belongs
	 * to another member and overwrite is false.
	 */
	public static synchronized int mapByOAuth(long memberNo, String idp, String userId, boolean overwrite) {
		Long owner = members.get(idp + ":" + userId);
		if (owner != null && owner != memberNo && !overwrite) {
			return ERROR_MAPPED_TO_OTHER_MEMBER;
		}
		members.put(idp + ":" + userId, memberNo);
		return 0;
	}

	public static synchronized boolean hasMember(long memberNo) {
		return members.containsValue(memberNo);
	}

	public static synchronized void setTermsOfService(Map<String, Boolean> answers) {
		termsOfService = new HashMap<String, Boolean>(answers);
	}

	public static synchronized Map<String, Boolean> getTermsOfService() {
		return termsOfService;
	}

	public static synchronized void putScore(int rankingFactor, int period, long memberNo, long score) {
		Map<Integer, Map<Long, Long>> periods = rankings.get(rankingFactor);
		if (periods == null) {
			periods = new HashMap<Integer, Map<Long, Long>>();
			rankings.put(rankingFactor, periods);
		}
		Map<Long, Long> scores = periods.get(period);
		if (scores == null) {
			scores = new HashMap<Long, Long>();
			periods.put(period, scores);
		}
		scores.put(memberNo, score);
	}

	public static synchronized boolean hasRanking(int rankingFactor) {
		return rankings.containsKey(rankingFactor);
	}

	/**
	 * A copy of the scores held for the ranking and period, by member number.
	 */
	public static synchronized Map<Long, Long> getScores(int rankingFactor, int period) {
		Map<Integer, Map<Long, Long>> periods = rankings.get(rankingFactor);
		Map<Long, Long> scores = periods == null ? null : periods.get(period);
		return scores == null ? new HashMap<Long, Long>() : new HashMap<Long, Long>(scores);
	}
}
