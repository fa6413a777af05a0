/*
 * After a ranking loads, queries scores for the members in CaramelActivity._users over
 * CaramelActivity._period, passing 1 and the user count as range arguments. On failure or a null
 * ranking, it leaves an empty _records list.
 */
package com.nhncorp.caramel;

import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;

import java.util.ArrayList;

class RankingLoadCallback implements HSPRanking.HSPLoadRankingCB {
	
	@Override
	public void onRankingLoad(HSPRanking ranking, HSPResult result) {
		if (result.isSuccess() && ranking != null) {
			ranking.queryScoresByScopeInMembers(CaramelActivity._users,CaramelActivity._period,1,CaramelActivity._users.size(),
					new ScoresQueryCallback(this));
		} else {
			CaramelActivity._records = new ArrayList<HSPScore>();
		}
	}
}
