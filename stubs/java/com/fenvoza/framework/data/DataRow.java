// Stand-in for the host: one row of a DataTable, read by column name or position.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

public class DataRow {
	final DataTable table;
	Object[] values;

	DataRow(DataTable table, Object[] values) {
		this.table = table;
		this.values = values;
	}

	public Object get(int i) {
		return i < values.length ? values[i] : null;
	}

	public Object get(String name) {
		int i = table.indexOf(name);
		return i < 0 ? null : get(i);
	}

	public String getString(String name) {
		return DataTable.text(get(name));
	}

	public int getInt(String name) {
		return (int) getLong(name);
	}

	public long getLong(String name) {
		Mapx<String, Object> m = new Mapx<String, Object>();
		m.put(name, get(name));
		return m.getLong(name);
	}

	public void set(String name, Object value) {
		int i = table.indexOf(name);
		if (i < 0) {
			table.insertColumn(name);
			i = table.indexOf(name);
		}
		values[i] = value;
	}

	public Mapx<String, Object> toCaseIgnoreMapx() {
		Mapx<String, Object> map = new Mapx<String, Object>(true);
		for (int i = 0; i < table.columns.size(); i++) {
			Object v = get(i);
			map.putIfAbsent(table.columns.get(i), v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v);
		}
		return map;
	}
}
