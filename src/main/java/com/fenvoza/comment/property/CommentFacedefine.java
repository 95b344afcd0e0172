/*
 * Defines a Y/N property CommentFacedefine, defaulting to "N", that is read at site level rather
 * than per catalog. getValue looks it up with SiteUtil.getPropertyValue and converts it with
 * YesOrNo.isYes.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

/**
 * 是否使用自定义表情
 *
 */
public class CommentFacedefine extends AbstractProperty {

	public static final String ID = "CommentFacedefine";

	public CommentFacedefine() {

	}

	public static boolean getValue(long siteID) {

		// The argument is a site id, not a catalog id, so through this getter every catalog of one
		// site sees the same value.
		return YesOrNo.isYes(SiteUtil.getPropertyValue(siteID, ID));
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y","N");
	}

	public String defaultValue() {
		return "N";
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
		return Lang.get("Comment.isUsedCustomLook");
	}

}
