// Stand-in for the host's renderer (not rebuilt): the context of an interactive page of a site.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class InteractiveTemplate {
	/**
	 * Preloads Site (the site row), FrontAppContext, Prefix and Request.
	 */
	public AbstractExecuteContext getContext(long siteID, String platformID, boolean preview) {
		AbstractExecuteContext context = new AbstractExecuteContext(preview, true) {
		};
		context.addDataVariable("Site", SiteUtil.getDAO(siteID).toMapx());
		context.addDataVariable("FrontAppContext", System.getProperty("host.frontAppContext", Config.getContextPath()));
		context.addDataVariable("Prefix", SiteUtil.getPreviewPrefix(siteID));
		context.addDataVariable("Request", Current.getRequest());
		return context;
	}
}
