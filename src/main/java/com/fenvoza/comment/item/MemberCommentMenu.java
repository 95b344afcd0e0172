/*
 * Adds a comment-management entry to the member back-office menu at tree level 2, under the parent
 * "Account". Its URL passes this menu's own ID as the Current parameter.
 */
package com.fenvoza.comment.item;

import com.fenvoza.member.menu.AbstractMenu;

/**
 * 评论后台管理菜单（会员后台）
 */
public class MemberCommentMenu extends AbstractMenu {
	public static final String ID = "MemberComment";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.Member.Comment}";
	}
	
	public String getURL(){
		return "member/comment?Type=Content&Current=" + ID;
	}
	
	public int getTreeLevel(){
		return 2;
	}
	
	public String getParentID(){
		return "Account";
	}
}
