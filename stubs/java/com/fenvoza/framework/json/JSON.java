// Stand-in for the host: JSON text through Gson; a DataTable is written as its list of rows.
package com.fenvoza.framework.json;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonSerializer;

public class JSON {
	private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().setDateFormat("yyyy-MM-dd HH:mm:ss")
			.registerTypeAdapter(DataTable.class, (JsonSerializer<DataTable>) (dt, type, context) -> {
				JsonArray rows = new JsonArray();
				for (DataRow dr : dt) {
					rows.add(context.serialize(dr.toCaseIgnoreMapx()));
				}
				return rows;
			}).create();

	public static String toJSONString(Object obj) {
		return gson.toJson(obj);
	}
}
