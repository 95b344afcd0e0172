// Stand-in for the host: null and empty checks for any object.
package com.fenvoza.framework.utility;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
	/**
	 * Null, an empty string, collection or map, or a zero number.
	 */
	public static boolean empty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return ((String) obj).isEmpty();
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue() == 0;
		}
		return false;
	}

	public static boolean notEmpty(Object obj) {
		return !empty(obj);
	}

	public static boolean in(Object value, Object... values) {
		for (Object v : values) {
			if (v == null ? value == null : v.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
