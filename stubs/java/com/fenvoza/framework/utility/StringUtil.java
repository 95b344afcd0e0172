// Stand-in for the host: string checks.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	/**
	 * Null, blank, or the text "null".
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Splits on the separator, leaving out empty parts.
	 */
	public static String[] splitEx(String str, String separator) {
		List<String> list = new ArrayList<String>();
		for (String part : str.split(java.util.regex.Pattern.quote(separator))) {
			if (!part.isEmpty()) {
				list.add(part);
			}
		}
		return list.toArray(new String[0]);
	}

	/**
	 * Length with characters beyond ASCII counted twice; the flag is the host's and unused here.
	 */
	public static int lengthEx(String str, boolean flag) {
		int length = 0;
		for (char c : str.toCharArray()) {
			length += c > 127 ? 2 : 1;
		}
		return length;
	}
}
