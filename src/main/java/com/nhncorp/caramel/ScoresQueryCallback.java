/*
 * Turns a score query result into CaramelActivity._records, with one entry per member of _users in
 * the same order. Each member is matched first against the returned list and then against the
 * separate score argument, and a member found in neither gets null. A failed query yields an empty
 * list.
 */
package com.nhncorp.caramel;

import android.util.Log;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

class ScoresQueryCallback implements HSPRanking.HSPQueryScoresByScopeCB {
	final RankingLoadCallback owner;

	ScoresQueryCallback(final RankingLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onScoresReceive(HSPScore score, List<HSPScore> scores, HSPResult result) {
		if (!HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("NONE")) {
			Log.i("Caramel","HSPQueryScoresByScopeCB.onScoresReceive,score=" + score + ",scores=" + scores);
		}
		if (result.isSuccess()) {
			ArrayList<HSPScore> records = new ArrayList<HSPScore>();

			// Example: users [7, 9, 4], a scores list holding member 9, and score belonging to
			// member 7 give [score, member 9's entry, null].
			for (int i = 0; i < CaramelActivity._users.size(); i++) {
				int s;
				for (s = 0; s < scores.size(); s++) {
					if (CaramelActivity._users.get(i).longValue() == scores.get(s).getMemberNo()) {
						records.add(scores.get(s));
						break;
					}
				}
				// s reaches scores.size() only when the inner loop found no match, which is what
				// selects the fallback to the single score.
				if (s >= scores.size()) {
					if (CaramelActivity._users.get(i).longValue() == score.getMemberNo()) {
						records.add(score);
					} else {
						records.add(null);
					}
				}
			}
			CaramelActivity._records = records;
			return;
		}
		CaramelActivity._records = new ArrayList<HSPScore>();
	}
}
