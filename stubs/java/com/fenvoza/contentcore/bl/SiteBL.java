// Stand-in for the host: the site the back-end user works in (the example host's --site).
package com.fenvoza.contentcore.bl;

public class SiteBL {
	private static long currentSite;

	public static void setCurrentSite(long siteID) {
		currentSite = siteID;
	}

	public static long getCurrentSite() {
		return currentSite;
	}
}
