/*
 * Lists the comments that the current comment refers to. It reads Comment.ID from the template
 * context, loads that ZCComment row and fetches every row whose ID appears in its
 * CommentRefererID, ordered by ID.
 */
package com.fenvoza.comment.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.staticize.tag.AbstractListTag;

/**
 * @Description：针对某一评论内容对应的回复列表进行解析
 */
public class CmsCommentReplyTag extends AbstractListTag{
	@Override
	public void prepareData() throws TemplateRuntimeException {

		String commentID = context.eval("Comment.ID");
		// A missing ID, or a row that fill() cannot load, leaves an empty table and stops early.
		if(StringUtil.isEmpty(commentID)){
			LogUtil.info("当前回复的ID没有获取到!");
			data = new DataTable();
			return;
		}
		item = "CommentReply";
		ZCComment schema = new ZCComment();
		schema.setID(commentID);
		if(!schema.fill()){
			LogUtil.info("当前回复的ID没有获取到!");
			data = new DataTable();
			return;
		}
		
		// Data is only replaced when the loaded comment names referer IDs; the value is passed
		// whole to the IN clause.
		if(StringUtil.isNotNull(schema.getCommentRefererID())) {
			data = new Q().select("*").from("ZCComment").where().in("ID", schema.getCommentRefererID()).orderby("ID").fetch();
		}
	}

	@Override
	public int getPageTotal() {
		return 0;
	}

	public String getPrefix() {
		return "cms";
	}

	public String getTagName() {
		return "commentreply";
	}

	public String getDescription() {
		return "@{Comment.CmsCommentReplyTagDescription}";
	}

	public String getExtendItemName() {
		return "@{Comment.CmsCommentReplyTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.comment";
	}

}
