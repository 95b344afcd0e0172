/*
 * Declares a catalog privilege item for handling comments, identified by its ID and label key. It
 * returns a null content type and answers false to isContentPriv.
 */
package com.fenvoza.comment.item;

import com.fenvoza.contentcore.ICatalogPrivItem;

public class ContentCommentDealPriv implements ICatalogPrivItem {
	public static final String ID = "com.fenvoza.cms.Catalog.Content.CommentDeal";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.CommentPugin.MenuName}";
	}

	public String getContentType() {
		return null;
	}

	public boolean isContentPriv() {
		return false;
	}
}
