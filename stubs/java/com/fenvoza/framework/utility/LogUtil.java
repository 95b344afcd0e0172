// Stand-in for the host: its log, written to standard error.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(String message) {
		System.err.println("INFO " + message);
	}

	public static void error(String message) {
		System.err.println("ERROR " + message);
	}
}
