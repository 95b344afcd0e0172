// Stand-in for the host: the member centre's menus.
package com.fenvoza.member.bl;

import com.fenvoza.framework.Member;
import com.fenvoza.framework.extend.ExtendManager;

public class MenuBL {
	public static final String SERVICE = "MemberMenuService";

	/**
	 * True for a registered menu when a member is logged in.
	 */
	public static boolean checkPriv(long siteID, String menuID) {
		return Member.isLogin() && ExtendManager.getItems(SERVICE).containsKey(menuID);
	}
}
