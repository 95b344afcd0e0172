/*
 * Before content is deleted, this finds the comments tied to it and moves them into the backup
 * table, inside the transaction that deletes the content.
 */
package com.fenvoza.comment.action;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.BeforeContentDelete;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCComment;

/**
 * 删除内容时同步删除评论
 */
public class BeforeContentDeleteAction extends BeforeContentDelete {

	public void execute(IContent content, Transaction trans) {
		ZCComment commentDAO = new ZCComment();
		commentDAO.setRelaID(content.getID());
		commentDAO.setCatalogType(content.getContentTypeID());

		// The query filters on both RelaID and CatalogType, so comments on another content type
		// with the same ID are left alone.
		DAOSet<ZCComment> commentSet = commentDAO.query();
		if (commentSet != null && commentSet.size() > 0) {
			// 将评论移到备份表里
			trans.deleteAndBackup(commentSet);
		}

	}

	public boolean isUsable() {
		return true;
	}
	
}
