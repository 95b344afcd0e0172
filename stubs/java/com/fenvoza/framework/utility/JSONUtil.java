// Stand-in for the host: JSON text of an object.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.json.JSON;

public class JSONUtil {
	public static String toJSON(Object obj) {
		return JSON.toJSONString(obj);
	}
}
