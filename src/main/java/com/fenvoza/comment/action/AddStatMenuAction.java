/*
 * Appends a comment-statistics branch to a menu table: one root row and three child rows, each
 * pointing at a report page. The new IDs carry on from the table's last row.
 */
package com.fenvoza.comment.action;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.stat.point.AddStatMenu;

public class AddStatMenuAction extends AddStatMenu {

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(DataTable dt) {
		// Reads column 0 of the last row as the highest existing ID, so the table must not be
		// empty. For example, last ID 40 gives root 41 and children 42 to 44 under parent 41.
		int id = dt.getInt(dt.getRowCount() - 1, 0);
		int pid = id + 1;
		dt.insertRow(new Object[] { ++id, 0, Lang.get("Comment.CommentStat"), "" });//根节点
		dt.insertRow(new Object[] { ++id, pid, Lang.get("Comment.CommentFaceReport"), "comment/reports/commentFace.zhtml" });
		dt.insertRow(new Object[] { ++id, pid, Lang.get("Comment.CommentScoreReport"), "comment/reports/commentScore.zhtml" });
		dt.insertRow(new Object[] { ++id, pid, Lang.get("Comment.CommentSupportReport"), "comment/reports/commentSupport.zhtml" });
	}

}
