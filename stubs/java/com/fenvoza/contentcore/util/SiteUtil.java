// Stand-in for the host: site rows, site properties and the sites' folders (settings under ./data).
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.IProperty;
import com.fenvoza.contentcore.config.ResourceRoot;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	/**
	 * The site, or null when there is none.
	 */
	public static ZCSite getDAO(long id) {
		ZCSite site = new ZCSite();
		site.setID(id);
		return site.fill() ? site : null;
	}

	/**
	 * The site's value, or the property's default when it is empty.
	 */
	public static String getPropertyValue(long siteID, String id) {
		ZCSite site = getDAO(siteID);
		String value = site == null ? null : PropertyUtil.getValue(site.getConfigProps(), id);
		if (StringUtil.isEmpty(value)) {
			value = ((IProperty) PropertyService.getInstance().get(id)).defaultValue();
		}
		return value;
	}

	public static String getPath(long siteID) {
		return getDAO(siteID).getPath();
	}

	public static String getSiteRoot(long siteID) {
		return ResourceRoot.getValue() + getPath(siteID) + "/";
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "preview/" + getPath(siteID) + "/";
	}
}
