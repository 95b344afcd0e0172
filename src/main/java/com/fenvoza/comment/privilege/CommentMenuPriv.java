/*
 * Registers the comment-management menu for privilege checks by passing MenuID and the key
 * @{Platform.Menu.NoPriv} to AbstractMenuPriv.
 */
package com.fenvoza.comment.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class CommentMenuPriv extends AbstractMenuPriv{
	public static final String MenuID="CommentManage";
	
	public CommentMenuPriv(){
		super(MenuID,"@{Platform.Menu.NoPriv}");
	}
}
