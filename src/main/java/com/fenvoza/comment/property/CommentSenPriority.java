/*
 * Defines the CommentSenPriority property as an unvalidated string defaulting to "1". getValue
 * returns the catalog's raw value, and getSensitiveValue chooses between catalog and site from the
 * ids passed, without converting the result.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;

public class CommentSenPriority extends AbstractProperty {
	public static final String ID = "CommentSenPriority";

	public CommentSenPriority() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.Sensitivity}";
	}

	public static String getValue(long catalogid) {
		return CatalogUtil.getProperty(catalogid, ID, true);
	}

	public boolean validate(String value) {
		return true;
	}

	public String defaultValue() {
		return "1";
	}
	
	public static String getSensitiveValue(long catalogID, long siteID) {
		String sensitivity;
		// Any non-zero catalogID wins, and only catalogID 0 falls back to the site property. For
		// example, (0, 3) reads site 3's value and (8, 3) reads catalog 8's.
		if (catalogID != 0) {
			sensitivity = CatalogUtil.getProperty(catalogID, ID, true);
		} else {
			sensitivity = SiteUtil.getPropertyValue(siteID, ID);
		}
		return sensitivity;
	}
	

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

}
