// Stand-in for the host: its web root and context path, settings under ./data.
package com.fenvoza.framework;

public class Config {
	public static String getContextRealPath() {
		return System.getProperty("host.root", "./data") + "/wwwroot/";
	}

	public static String getContextPath() {
		return System.getProperty("host.contextPath", "/");
	}
}
