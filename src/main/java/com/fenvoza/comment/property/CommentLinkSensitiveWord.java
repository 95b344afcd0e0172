/*
 * Defines the CommentLinkSensitiveWord text property, which accepts any value and defaults to
 * "*****". The two static getValue overloads read it either from a serialized property string or
 * from a catalog. Both fall back to "*****" when the stored value is empty.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogUtil;

public class CommentLinkSensitiveWord extends AbstractProperty {
	public static final String ID = "CommentLinkSensitiveWord";

	public CommentLinkSensitiveWord() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.CommentLinkSensitiveWord}";
	}

	public boolean validate(String value) {
		return true;
	}
	
	public String defaultValue() {
		return "*****";
	}
	
	public static String getValue(String props) {
		String v = PropertyUtil.getValue(props, ID);
		// Only the exact empty string triggers the fallback; a null value is returned as null.
		if ("".equals(v))
			return "*****";
		else
			return v;
	}

	public static String getValue(long catalogid) {
		String v = CatalogUtil.getProperty(catalogid, ID, true);
		if ("".equals(v))
			return "*****";
		else
			return v;
	}
	
	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

}
