// Stand-in for the host: a JSON object, written by Gson.
package com.fenvoza.framework.json;

import com.fenvoza.framework.collection.Mapx;

public class JSONObject extends Mapx<String, Object> {
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
