// Stand-in for the host: @{key} texts in a given language and in table columns.
package com.fenvoza.framework.i18n;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

public class LangUtil {
	public static String get(String text, String language) {
		return LangMapping.translate(language, text);
	}

	public static void decode(DataTable dt, String column) {
		for (DataRow dr : dt) {
			dr.set(column, LangMapping.translate(null, dr.getString(column)));
		}
	}
}
