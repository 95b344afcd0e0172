/*
 * Defines the catalog property CommentEnable as a Y/N flag defaulting to "Y". validate accepts
 * only "Y" or "N", and the static getValue reads the catalog's value and converts it with
 * YesOrNo.isYes.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

public class CommentEnable extends AbstractProperty {
	public static final String ID = "CommentEnable";

	public CommentEnable() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.CommentEnableName}";
	}

	public static boolean getValue(long catalogid) {
		return YesOrNo.isYes(CatalogUtil.getProperty(catalogid, ID, true));
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y","N");
	}

	public String defaultValue() {
		return "Y";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		// Use type 7, rather than the 3 of most sibling comment properties.
		return 7;
	}

}
