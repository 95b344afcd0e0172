// Stand-in for the host: the errors of the current request.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	private static final List<String> errors = new ArrayList<String>();

	public static void addError(String message) {
		errors.add(message);
	}

	/**
	 * The messages so far, which are then cleared; the host reads them after each request.
	 */
	public static List<String> getErrors() {
		List<String> list = new ArrayList<String>(errors);
		errors.clear();
		return list;
	}
}
