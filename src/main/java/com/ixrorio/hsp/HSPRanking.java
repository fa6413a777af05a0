package com.ixrorio.hsp;

import com.ixrorio.hsp.server.PlatformServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A ranking of the platform server, chosen by its ranking factor.
 */
public final class HSPRanking {
	private final int rankingFactor;

	public interface HSPLoadRankingCB {
		void onRankingLoad(HSPRanking ranking, HSPResult result);
	}

	public interface HSPQueryScoresByScopeCB {
		void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result);
	}

	private HSPRanking(int rankingFactor) {
		this.rankingFactor = rankingFactor;
	}

	/**
	 * Fails with 4099 and a null ranking when the server has no ranking for the factor.
	 */
	public static void loadRanking(int rankingFactor, HSPLoadRankingCB callback) {
		if (PlatformServer.hasRanking(rankingFactor)) {
			callback.onRankingLoad(new HSPRanking(rankingFactor), HSPResult.getSuccessResult("RANKING"));
		} else {
			callback.onRankingLoad(null, HSPResult.getResult("RANKING", 4099));
		}
	}

	/**
	 * Gives the scores of the members that have one in this ranking and period, best first, from
	 * the 1-based index and at most count, and the current member's score (0 when none is held).
	 */
	public void queryScoresByScopeInMembers(List<Long> memberNos, int period, int index, int count,
			HSPQueryScoresByScopeCB callback) {
		Map<Long, Long> held = PlatformServer.getScores(rankingFactor, period);
		List<HSPScore> scores = new ArrayList<HSPScore>();
		for (Long memberNo : memberNos) {
			if (held.containsKey(memberNo)) {
				scores.add(new HSPScore(memberNo, held.get(memberNo)));
			}
		}
		Collections.sort(scores, new Comparator<HSPScore>() {
			public int compare(HSPScore a, HSPScore b) {
				return Long.compare(b.getScore(), a.getScore());
			}
		});
		int from = Math.min(index - 1, scores.size());
		int to = Math.min(from + count, scores.size());

		long myMemberNo = HSPCore.getInstance().getMemberNo();
		Long myScore = held.get(myMemberNo);
		callback.onScoresReceive(new HSPScore(myMemberNo, myScore == null ? 0 : myScore),
				new ArrayList<HSPScore>(scores.subList(from, to)), HSPResult.getSuccessResult("RANKING"));
	}
}
