// Stand-in for the host: a JSON array, written by Gson.
package com.fenvoza.framework.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
