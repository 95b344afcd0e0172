/*
 * When one catalog is merged into another, this moves every comment of the source catalog to the
 * target. It rewrites each comment's catalog ID and inner code and queues the changed set on the
 * merge's transaction.
 */
package com.fenvoza.comment.action;

import com.fenvoza.contentcore.point.BeforeCatalogMerge;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCComment;

public class BeforeCatalogMergeAction extends BeforeCatalogMerge {
	
	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(ZCCatalog schema, ZCCatalog targetDAO, Transaction trans) {
		DAOSet<ZCComment> set = new ZCComment().query(new Q("where catalogID=?", schema.getID()));
		for (ZCComment comment : set) {
			comment.setCatalogID(targetDAO.getID());
			comment.setCatalogInnerCode(targetDAO.getInnerCode());
		}
		
		// Nothing is saved here; the set goes on the caller's transaction, so the move commits or
		// rolls back with the merge.
		trans.add(set, 2);
		
	}

}
