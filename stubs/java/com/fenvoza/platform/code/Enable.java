// Stand-in for the host: the enabled/disabled code (Y/N).
package com.fenvoza.platform.code;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.LangMapping;

public class Enable {
	/**
	 * Adds column + "Name" with the code's name.
	 */
	public static void decode(DataTable dt, String column) {
		Mapx<String, String> names = new Mapx<String, String>();
		names.put("Y", LangMapping.get("@{Common.Enable}"));
		names.put("N", LangMapping.get("@{Common.Disable}"));
		dt.decodeColumn(column, names);
	}
}
