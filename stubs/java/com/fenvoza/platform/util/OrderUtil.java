// Stand-in for the host: the order column of sortable rows.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

public class OrderUtil {
	/**
	 * New rows go last: the order is the time of adding.
	 */
	public static long getDefaultOrder() {
		return System.currentTimeMillis();
	}

	/**
	 * Moves the row to the target order; the rows in between shift by one toward its old place.
	 * wherePart, when not empty, limits the rows that shift ("and ..." conditions).
	 */
	public static void updateOrder(String table, String column, long target, Q wherePart, DAO<?> dao, Transaction tran) {
		long id = ((Number) dao.toMapx().get("ID")).longValue();
		long old = ((Number) dao.toMapx().get(column)).longValue();
		Q q;
		if (target < old) {
			q = new Q("update " + table + " set " + column + "=" + column + "+1 where " + column + ">=? and " + column + "<?", target, old);
		} else {
			q = new Q("update " + table + " set " + column + "=" + column + "-1 where " + column + ">? and " + column + "<=?", old, target);
		}
		tran.add(q.append(" " + wherePart.getSQL(), wherePart.getParams()));
		tran.add(new Q("update " + table + " set " + column + "=? where ID=?", target, id));
	}
}
