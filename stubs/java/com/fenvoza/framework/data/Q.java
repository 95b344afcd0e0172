// Stand-in for the host: SQL text with its parameters, run on H2.
package com.fenvoza.framework.data;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Q {
	final StringBuilder sql = new StringBuilder();
	final List<Object> params = new ArrayList<Object>();

	public Q() {
	}

	public Q(String sql, Object... params) {
		append(sql, params);
	}

	public String getSQL() {
		return sql.toString();
	}

	public Object[] getParams() {
		return params.toArray();
	}

	public Q append(String part, Object... values) {
		sql.append(part);
		if (values != null) {
			params.addAll(Arrays.asList(values));
		}
		return this;
	}

	public Q add(Object value) {
		params.add(value);
		return this;
	}

	public Q select(String columns) {
		return append("select " + columns);
	}

	public Q from(String table) {
		return append(" from " + table);
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q eq(String column, Object value) {
		return append(column + "=?", value);
	}

	public Q ne(String column, Object value) {
		return append(column + "<>?", value);
	}

	/**
	 * Each comma-separated ID is bound as its own parameter.
	 */
	public Q in(String column, String ids) {
		List<String> list = new ArrayList<String>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			if (!id.trim().isEmpty()) {
				list.add(id.trim());
			}
		}
		if (list.isEmpty()) {
			return append(column + " in (null)");
		}
		return append(column + " in (" + String.join(",", java.util.Collections.nCopies(list.size(), "?")) + ")", list.toArray());
	}

	public Q orderby(String column) {
		return append(" order by " + column);
	}

	PreparedStatement prepare(String text, List<Object> values) throws SQLException {
		PreparedStatement ps = DBUtil.getConnection().prepareStatement(text);
		for (int i = 0; i < values.size(); i++) {
			Object v = values.get(i);
			ps.setObject(i + 1, v instanceof Date ? new Timestamp(((Date) v).getTime()) : v);
		}
		return ps;
	}

	private DataTable run(String text, List<Object> values) {
		try (PreparedStatement ps = prepare(text, values); ResultSet rs = ps.executeQuery()) {
			DataTable dt = new DataTable();
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				dt.columns.add(md.getColumnLabel(i));
			}
			while (rs.next()) {
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					Object v = rs.getObject(i + 1);
					if (v instanceof Timestamp) {
						v = new Date(((Timestamp) v).getTime());
					} else if (v instanceof Clob) {
						v = ((Clob) v).getSubString(1, (int) ((Clob) v).length());
					}
					row[i] = v;
				}
				dt.insertRow(row);
			}
			return dt;
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " in: " + text, e);
		}
	}

	public DataTable executeDataTable() {
		return run(getSQL(), params);
	}

	public DataTable fetch() {
		return executeDataTable();
	}

	/**
	 * pageIndex counts from 0.
	 */
	public DataTable fetch(int pageSize, int pageIndex) {
		List<Object> values = new ArrayList<Object>(params);
		values.add(pageSize);
		values.add((long) pageSize * Math.max(pageIndex, 0));
		return run(getSQL() + " limit ? offset ?", values);
	}

	public DataTable executePagedDataTable(int pageSize, int pageIndex) {
		return fetch(pageSize, pageIndex);
	}

	public long executeLong() {
		DataTable dt = executeDataTable();
		return dt.getRowCount() == 0 ? 0 : dt.getLong(0, dt.columns.get(0));
	}

	public int executeInt() {
		return (int) executeLong();
	}

	int executeNoQuery() throws SQLException {
		try (PreparedStatement ps = prepare(getSQL(), params)) {
			return ps.executeUpdate();
		}
	}
}
