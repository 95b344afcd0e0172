// Stand-in for the host: a paged list's request (params, page size and index) and the data bound to it.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class DataListAction {
	private int total;
	private DataTable data;

	public String getParam(String name) {
		return Current.getRequest().getString(name);
	}

	/**
	 * PageSize from the request, 20 when missing.
	 */
	public int getPageSize() {
		int size = Current.getRequest().getInt("PageSize");
		return size > 0 ? size : 20;
	}

	/**
	 * PageIndex from the request, counted from 0.
	 */
	public int getPageIndex() {
		return Current.getRequest().getInt("PageIndex");
	}

	public void setTotal(Q q) {
		total = DBUtil.getCount(q);
	}

	public int getTotal() {
		return total;
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	public DataTable getData() {
		return data;
	}
}
