// Stand-in for the host: the publish platforms' roots, settings under ./data.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class PublishPlatformUtil {
	/**
	 * The context's PlatformID, pc when it has none.
	 */
	public static String getPlatformID(AbstractExecuteContext context) {
		String id = context.eval("PlatformID");
		return id == null || id.isEmpty() ? "pc" : id;
	}

	public static String getPublishPlatformRoot(long siteID, String platformID) {
		return System.getProperty("host.root", "./data") + "/wwwroot/" + platformID + "/" + SiteUtil.getPath(siteID) + "/";
	}
}
