// Stand-in for the host: queues member score-log rows and hands them to a transaction.
package com.fenvoza.member.bl;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.platform.util.NoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreExecutor {
	private final List<Q> logs = new ArrayList<Q>();

	public void addScoreLog(long memberID, String type, long siteID, long typeID) {
		logs.add(new Q("insert into ZCMemberScoreLog (ID, MemberID, Type, SiteID, TypeID, AddTime) values (?, ?, ?, ?, ?, ?)",
				NoUtil.getMaxID("MemberScoreLogID"), memberID, type, siteID, typeID, new Date()));
	}

	/**
	 * Hands the queued rows to the transaction and forgets them.
	 */
	public void commit(Transaction trans) {
		for (Q q : logs) {
			trans.add(q);
		}
		logs.clear();
	}
}
