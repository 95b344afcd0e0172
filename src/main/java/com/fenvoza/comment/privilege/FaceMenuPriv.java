/*
 * Declares the face-management menu privilege with Add, Edit and Delete items. Each item ID is
 * built by appending a suffix to MenuID, for example "CommentFaceManage.Add".
 */
package com.fenvoza.comment.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class FaceMenuPriv extends AbstractMenuPriv {
	public static final String MenuID = "CommentFaceManage";
	public static final String Add = MenuID + ".Add";
	public static final String Edit = MenuID + ".Edit";
	public static final String Delete = MenuID + ".Delete";

	public FaceMenuPriv() {
		// Unlike CommentMenuPriv, null is passed as the second argument, and the three items are
		// then registered one by one.
		super(MenuID, null);
		addItem(Add, "@{Comment.Priv.Add}");
		addItem(Edit, "@{Contentcore.Edit}");
		addItem(Delete, "@{Common.Delete}");
	}
}
