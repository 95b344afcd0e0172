// Stand-in for the host: an API call's answer: status, message, tables and other values.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

import java.util.ArrayList;
import java.util.List;

public class APIResponse extends Mapx<String, Object> {
	public void setStatus(int status) {
		put("status", status);
	}

	public void setMessage(String message) {
		put("message", message);
	}

	/**
	 * The rows under "DataTable", with only the listed columns when a list is given; null removes
	 * it.
	 */
	public void setDataTable(String columns, DataTable dt) {
		if (dt == null) {
			remove("DataTable");
			return;
		}
		List<Object> rows = new ArrayList<Object>();
		for (DataRow dr : dt) {
			Mapx<String, Object> row = dr.toCaseIgnoreMapx();
			if (columns != null && !columns.trim().isEmpty()) {
				Mapx<String, Object> picked = new Mapx<String, Object>();
				for (String column : columns.split(",")) {
					picked.put(column.trim(), row.get(column.trim()));
				}
				row = picked;
			}
			rows.add(row);
		}
		put("DataTable", rows);
	}
}
