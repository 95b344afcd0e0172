/*
 * Defines the catalog Y/N property CommentUrlEnable with default "Y". validate allows only "Y" or
 * "N", and the static getValue turns the catalog's stored value into a boolean with YesOrNo.isYes.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

public class CommentUrlEnable extends AbstractProperty {
	public static final String ID = "CommentUrlEnable";

	public CommentUrlEnable() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.UrlEnable}";
	}

	public static boolean getValue(long catalogid) {
		return YesOrNo.isYes(CatalogUtil.getProperty(catalogid, ID, true));
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y","N");
	}

	public String defaultValue() {
		// Returns the string "Y", not a boolean; getValue does the conversion when the property is
		// read.
		return "Y";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

}
