// Stand-in for the host: a table of rows with named columns.
package com.fenvoza.framework.data;

import com.fenvoza.framework.utility.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow> {
	final List<String> columns = new ArrayList<String>();
	final List<DataRow> rows = new ArrayList<DataRow>();

	static String text(Object v) {
		if (v == null) {
			return "";
		}
		return v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	int indexOf(String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public void insertColumn(String name) {
		if (indexOf(name) >= 0) {
			return;
		}
		columns.add(name);
		for (DataRow row : rows) {
			row.values = Arrays.copyOf(row.values, columns.size());
		}
	}

	public void insertColumns(String[] names) {
		for (String name : names) {
			insertColumn(name);
		}
	}

	/**
	 * Values are taken by position; null gives a row of nulls.
	 */
	public void insertRow(Object[] values) {
		Object[] row = new Object[columns.size()];
		if (values != null) {
			System.arraycopy(values, 0, row, 0, Math.min(values.length, row.length));
		}
		rows.add(new DataRow(this, row));
	}

	public void insertRow(DataRow row) {
		insertRow(row.values);
	}

	public int getRowCount() {
		return rows.size();
	}

	public DataRow getDataRow(int i) {
		return rows.get(i);
	}

	public Object get(int i, String name) {
		return rows.get(i).get(name);
	}

	public String getString(int i, String name) {
		return rows.get(i).getString(name);
	}

	public String getString(int i, int col) {
		return text(rows.get(i).get(col));
	}

	public int getInt(int i, int col) {
		return rows.get(i).getInt(columns.get(col));
	}

	public long getLong(int i, String name) {
		return rows.get(i).getLong(name);
	}

	public void set(int i, String name, Object value) {
		rows.get(i).set(name, value);
	}

	public Object[] getColumnValues(String name) {
		Object[] values = new Object[rows.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = rows.get(i).get(name);
		}
		return values;
	}

	/**
	 * Adds a column name + "Name" holding the map's value for each row's code.
	 */
	public void decodeColumn(String name, Map<?, ?> map) {
		insertColumn(name + "Name");
		for (DataRow row : rows) {
			Object v = map.get(row.getString(name));
			row.set(name + "Name", v);
		}
	}

	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
