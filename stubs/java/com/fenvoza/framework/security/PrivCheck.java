// Stand-in for the host: checks a privilege of the logged-in back-end user.
package com.fenvoza.framework.security;

import com.fenvoza.framework.User;

public class PrivCheck {
	public static boolean check(String priv) {
		return User.hasPriv(priv);
	}
}
