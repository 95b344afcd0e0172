/*
 * Registers a "CommentArea" tool for the template editor. It supplies the tool's label key, its
 * icon path and the configuration page it opens, all as fixed strings.
 */
package com.fenvoza.comment.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

/**
 * 评论区域扩展
 * 
 */

public class CommentTemplateEditorTool implements ITemplateEditorTool {
	public static final String ID = "CommentArea";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.CommentArea}";
	}

	public String getIcon() {
		return "comment/templateeditor/commentArea.gif";
	}

	public String getConfigURL() {
		return "comment/templateeditor/commentArea.zhtml";
	}
}
