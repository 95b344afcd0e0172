// Stand-in for the host: queues DAOs, DAO sets and statements and writes them in one JDBC transaction.
package com.fenvoza.framework.data;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.LogUtil;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Transaction {
	/**
	 * Operation codes: 1 insert, 2 update, 3 delete, 5 delete and back up.
	 */
	private static final int INSERT = 1, UPDATE = 2, DELETE = 3, DELETE_AND_BACKUP = 5;

	private final List<Object[]> queue = new ArrayList<Object[]>();
	private String exceptionMessage;

	/**
	 * The object is kept, not copied: its state at commit is what is written.
	 */
	public void add(Object obj, int op) {
		queue.add(new Object[] { obj, op });
	}

	public void add(Q q) {
		add(q, 0);
	}

	public void insert(Object obj) {
		add(obj, INSERT);
	}

	public void update(Object obj) {
		add(obj, UPDATE);
	}

	public void deleteAndBackup(Object obj) {
		add(obj, DELETE_AND_BACKUP);
	}

	public void clear() {
		queue.clear();
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	/**
	 * Writes the queue in one transaction and empties it; false on an error, which is rolled back.
	 */
	public boolean commit() {
		Connection conn = DBUtil.getConnection();
		try {
			conn.setAutoCommit(false);
			for (Object[] item : queue) {
				if (item[0] instanceof Iterable) {
					for (Object dao : (Iterable<?>) item[0]) {
						write((DAO<?>) dao, (Integer) item[1]);
					}
				} else if (item[0] instanceof Q) {
					((Q) item[0]).executeNoQuery();
				} else {
					write((DAO<?>) item[0], (Integer) item[1]);
				}
			}
			conn.commit();
			exceptionMessage = null;
			return true;
		} catch (Exception e) {
			exceptionMessage = e.getMessage();
			LogUtil.error(exceptionMessage);
			try {
				conn.rollback();
			} catch (SQLException ignored) {
			}
			return false;
		} finally {
			queue.clear();
			try {
				conn.setAutoCommit(true);
			} catch (SQLException ignored) {
			}
		}
	}

	private static void write(DAO<?> dao, int op) throws SQLException {
		String table = dao.table();
		String pk = null;
		for (Field f : dao.getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class) && f.getAnnotation(Column.class).pk()) {
				pk = f.getName();
			}
		}
		Map<String, Object> values = dao.toMapx();
		Object id = values.get(pk);
		if (op == INSERT) {
			new Q("insert into " + table + " (" + String.join(",", values.keySet()) + ") values ("
					+ String.join(",", Collections.nCopies(values.size(), "?")) + ")", values.values().toArray()).executeNoQuery();
		} else if (op == UPDATE) {
			Q q = new Q("update " + table + " set ");
			String sep = "";
			for (Map.Entry<String, Object> e : values.entrySet()) {
				q.append(sep + e.getKey() + "=?", e.getValue());
				sep = ",";
			}
			q.append(" where " + pk + "=?", id).executeNoQuery();
		} else {
			if (op == DELETE_AND_BACKUP) {
				new Q("create table if not exists B" + table + " as select * from " + table + " with no data").executeNoQuery();
				new Q("insert into B" + table + " select * from " + table + " where " + pk + "=?", id).executeNoQuery();
			}
			new Q("delete from " + table + " where " + pk + "=?", id).executeNoQuery();
		}
	}
}
