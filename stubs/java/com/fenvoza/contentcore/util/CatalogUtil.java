// Stand-in for the host: catalog rows and catalog properties.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.IProperty;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	/**
	 * The catalog, or null when there is none.
	 */
	public static ZCCatalog getDAO(long id) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(id);
		return catalog.fill() ? catalog : null;
	}

	public static ZCCatalog getDAO(String id) {
		return StringUtil.isNull(id) ? null : getDAO(Long.parseLong(id.trim()));
	}

	public static ZCCatalog getDAOByInnerCode(String innerCode) {
		DAOSet<ZCCatalog> set = new ZCCatalog().query(new Q("where InnerCode=?", innerCode));
		return set.isEmpty() ? null : set.get(0);
	}

	public static long getSiteID(long id) {
		ZCCatalog catalog = getDAO(id);
		return catalog == null ? 0 : catalog.getSiteID();
	}

	/**
	 * The catalog's value; when it is empty and withDefault is true, the property's default.
	 */
	public static String getProperty(long catalogID, String id, boolean withDefault) {
		ZCCatalog catalog = getDAO(catalogID);
		String value = catalog == null ? null : PropertyUtil.getValue(catalog.getConfigProps(), id);
		if (StringUtil.isEmpty(value) && withDefault) {
			value = ((IProperty) PropertyService.getInstance().get(id)).defaultValue();
		}
		return value;
	}
}
