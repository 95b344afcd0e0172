/*
 * Defines the catalog Y/N property CommentLogin, defaulting to "N", with validate accepting only
 * "Y" or "N". getValue reads the catalog's value and returns true only when YesOrNo.isYes accepts
 * it.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

public class CommentLogin extends AbstractProperty {
	public static final String ID = "CommentLogin";

	public CommentLogin() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.CommentLoginName}";
	}

	public static boolean getValue(long catalogid) {
		return YesOrNo.isYes(CatalogUtil.getProperty(catalogid, ID, true));
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y","N");
	}

	public String defaultValue() {
		// The default is "N", unlike the "Y" default of CommentEnable and CommentVerify.
		return "N";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

}
