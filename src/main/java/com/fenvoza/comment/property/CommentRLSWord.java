/*
 * Defines the Y/N property CommentRLSWord, defaulting to "N", which can be read at catalog or site
 * level. getValue reads it for a catalog, and getIsReplaceSensitiveWord picks the source from the
 * ids given. validate admits only "Y" or "N".
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

public class CommentRLSWord extends AbstractProperty {
	public static final String ID = "CommentRLSWord";

	public CommentRLSWord() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.ReplaceLinkSensitiveWord}";
	}

	public static boolean getValue(long catalogid) {
		return YesOrNo.isYes(CatalogUtil.getProperty(catalogid, ID, true));
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y", "N");
	}
	
	public static boolean getIsReplaceSensitiveWord(long catalogID, long siteID) {
		boolean isReplaceSensitiveWord;
		// A catalogID of 0 switches to the site-level value. For example, (0, 5) reads site 5,
		// while (12, 5) reads catalog 12 and ignores the site id entirely.
		if (catalogID != 0) {
			isReplaceSensitiveWord = YesOrNo.isYes(CatalogUtil.getProperty(catalogID, ID, true));
		} else {
			isReplaceSensitiveWord = YesOrNo.isYes(SiteUtil.getPropertyValue(siteID, ID));
		}
		return isReplaceSensitiveWord;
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

}
