/*
 * Defines the catalog Y/N property CommentFaceLimit, defaulting to "Y". getValue reads it for a
 * catalog id and maps it to a boolean via YesOrNo, and validate admits only "Y" or "N".
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

public class CommentFaceLimit extends AbstractProperty {
	public static final String ID = "CommentFaceLimit";

	public CommentFaceLimit() {

	}

	public static boolean getValue(long catalogid) {
		// Reads through CatalogUtil with the flag true, as the other catalog-level flags here do.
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
		return 3;
	}

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		// The display name is resolved by Lang.get rather than returned as an @{...} key.
		return Lang.get("Comment.CommentFaceLimit");
	}

}
