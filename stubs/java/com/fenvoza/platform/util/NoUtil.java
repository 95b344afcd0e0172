// Stand-in for the host: ID counters per name, kept in the ZDMaxNo table.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;

public class NoUtil {
	public static long getMaxID(String name) {
		return getMaxID(name, 1);
	}

	/**
	 * Reserves count IDs and returns the first.
	 */
	public static synchronized long getMaxID(String name, int count) {
		long max = new Q("select MaxValue from ZDMaxNo where NoType=?", name).executeLong();
		Transaction tran = new Transaction();
		tran.add(new Q("merge into ZDMaxNo (NoType, MaxValue) key (NoType) values (?, ?)", name, max + count));
		if (!tran.commit()) {
			throw new IllegalStateException(tran.getExceptionMessage());
		}
		return max + 1;
	}
}
