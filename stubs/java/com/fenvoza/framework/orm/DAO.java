// Stand-in for the host: a table row driven by its @Table and @Column annotations.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.DateUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class DAO<T extends DAO<T>> {

	private List<Field> columns() {
		List<Field> list = new ArrayList<Field>();
		for (Field f : getClass().getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	public String table() {
		return getClass().getAnnotation(Table.class).value();
	}

	/**
	 * Loads the row with this object's primary key; false when there is none.
	 */
	public boolean fill() {
		for (Field f : columns()) {
			if (f.getAnnotation(Column.class).pk()) {
				DataTable dt = new Q("select * from " + table() + " where " + f.getName() + "=?", get(f)).fetch();
				if (get(f) == null || dt.getRowCount() == 0) {
					return false;
				}
				setValue(dt.getDataRow(0));
				return true;
			}
		}
		return false;
	}

	/**
	 * Rows matching every field that is set.
	 */
	public DAOSet<T> query() {
		Q where = new Q();
		String sep = " where ";
		for (Field f : columns()) {
			if (get(f) != null) {
				where.append(sep + f.getName() + "=?", get(f));
				sep = " and ";
			}
		}
		return query(where);
	}

	public DAOSet<T> query(Q where) {
		return toSet(new Q("select * from " + table() + " ").append(where.getSQL(), where.getParams()).fetch());
	}

	public DAOSet<T> query(Q where, int pageSize, int pageIndex) {
		return toSet(new Q("select * from " + table() + " ").append(where.getSQL(), where.getParams()).fetch(pageSize, pageIndex));
	}

	@SuppressWarnings("unchecked")
	private DAOSet<T> toSet(DataTable dt) {
		DAOSet<T> set = new DAOSet<T>();
		for (DataRow dr : dt) {
			try {
				T dao = (T) getClass().getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				set.add(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return set;
	}

	/**
	 * Copies the values whose names match a column in any case, converted to the column's type.
	 */
	public void setValue(Map<String, ?> map) {
		for (Field f : columns()) {
			for (Map.Entry<String, ?> e : map.entrySet()) {
				if (e.getKey().equalsIgnoreCase(f.getName())) {
					set(f, e.getValue());
				}
			}
		}
	}

	public void setValue(DataRow dr) {
		setValue(dr.toCaseIgnoreMapx());
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>();
		for (Field f : columns()) {
			map.put(f.getName(), get(f));
		}
		return map;
	}

	public DataRow toDataRow() {
		Mapx<String, Object> map = toMapx();
		DataTable dt = new DataTable();
		dt.insertColumns(map.keySet().toArray(new String[0]));
		dt.insertRow(map.values().toArray());
		return dt.getDataRow(0);
	}

	private Object get(Field f) {
		try {
			return f.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void set(Field f, Object v) {
		String text = v == null ? "" : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
		Object value = v == null ? null : text;
		text = text.trim();
		if (f.getType() == Date.class) {
			value = v instanceof Date ? v : text.isEmpty() ? null : DateUtil.parseDateTime(text);
		} else if (f.getType() != String.class) {
			long n = text.isEmpty() ? 0 : text.contains(".") ? (long) Double.parseDouble(text) : Long.parseLong(text);
			value = text.isEmpty() ? null : f.getType() == Integer.class ? (Object) (int) n : (Object) n;
		}
		try {
			f.set(this, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
