/*
 * When a catalog's properties are saved with CommentVerify set to N, this approves every comment
 * in that catalog still pending with VerifyFlag X. Each approval updates statistics for top-level
 * comments and awards the author's comment score once along with a level change. It also stamps
 * the current user and time as verifier. Each comment is committed on a transaction created here,
 * not on the one passed in.
 */
package com.fenvoza.comment.action;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.contentcore.point.BeforeCatalogPropSave;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.bl.ScoreExecutor;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCComment;

import java.util.Date;

/**
 * 选择默认通过之后再设置为审核使所有评论通过
 */
public class PassedAllCommentAction extends BeforeCatalogPropSave {


	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(Transaction tran, ZCCatalog schema) {
		if(!ObjectUtil.empty(tran) && !ObjectUtil.empty(schema)){
			Mapx<String, String> mapx = PropertyUtil.parse(schema.getConfigProps());
			// Only an explicit N triggers approval; an empty CommentVerify does nothing.
			if(StringUtil.isNotNull(mapx.getString("CommentVerify")) && YesOrNo.isNo(mapx.getString("CommentVerify"))){
				ZCComment comment=new ZCComment();
				DAOSet<ZCComment> set = comment.query(new Q("where CatalogID=? and VerifyFlag=? ",new Object[]{schema.getID(),"X"}));
				Transaction trans = new Transaction();
				ScoreExecutor se = MemberScoreBL.getScoreExecutor();
				for(int i=0;i<set.size();i++){
					comment = set.get(i);
					// Privilege is checked per comment. A failed check returns at once, and
					// comments approved earlier in the loop stay committed.
					if(!PrivCheck.check("com.fenvoza.cms.Catalog.Content.CommentDeal." + comment.getCatalogID())){
						return;
					}
					// Replies carry a CommentRefererID and are left out of statistics, matching
					// replyComment.
					if(!"Y".equals(comment.getVerifyFlag()) && StringUtil.isEmpty(comment.getCommentRefererID())){
						CommentBL.statComment(comment, trans);
					}
					comment.setVerifyFlag("Y");
					// The score-log lookup keeps the award to once per comment, so a comment that
					// was scored before gets no second score or level change.
					Q m = new Q("select count(*) from ZCMemberScorelog where Type=? and TypeID=?").add("AddComment").add(comment.getID());
					int count = m.executeInt();
					if (count == 0) {
						se.addScoreLog(comment.getUserID(), "AddComment", comment.getSiteID(), comment.getID());// 评论加积分
						LevelBL.changeLevel(comment.getUserID(), "Default", trans);// 改变会员等级
					}
					comment.setVerifyUser(User.getUserName());
					comment.setVerifyTime(new Date());
	
					trans.update(comment);
					// Pending score work is handed to trans before the commit, so it is saved
					// together with this comment's update.
					se.commit(trans);
					trans.commit();
				}

			}

			
		}
	}

}
