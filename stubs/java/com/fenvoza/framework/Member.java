// Stand-in for the host's sign-in (not rebuilt): the site member the example host logs in.
package com.fenvoza.framework;

public class Member {
	private static long uid;
	private static String userName;

	public static void login(long id, String name) {
		uid = id;
		userName = name;
	}

	public static boolean isLogin() {
		return uid != 0;
	}

	public static long getUID() {
		return uid;
	}

	public static String getUserName() {
		return userName;
	}
}
