// Stand-in for the host's sign-in (not rebuilt): the back-end user the example host logs in.
package com.fenvoza.framework;

import java.util.Set;

public class User {
	private static String userName;
	private static Set<String> privs;

	/**
	 * privs null holds every privilege.
	 */
	public static void login(String name, Set<String> privileges) {
		userName = name;
		privs = privileges;
	}

	public static boolean isLogin() {
		return userName != null;
	}

	public static String getUserName() {
		return userName;
	}

	public static boolean hasPriv(String priv) {
		return isLogin() && (privs == null || privs.contains(priv));
	}
}
