/*
 * Handles the "comment" API call. It validates the request, saves a new comment or a reply through
 * the current transaction, and sets a localized message with status 1 or 0. checkComment runs
 * first and leaves the loaded content in c and the signed-in member in m, which execute then uses
 * to save. Because execute is synchronized, concurrent calls on one instance cannot overwrite
 * those fields between the check and the save. After a successful commit in a catalog without
 * review, a member also gets score and a level update, and after-commit extensions receive the
 * request parameters.
 */
package com.fenvoza.comment.item;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.code.CommentTypeCode;
import com.fenvoza.comment.property.CommentLogin;
import com.fenvoza.comment.property.CommentUrlEnable;
import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.bl.ScoreExecutor;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCMember;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAPIMethod extends AbstractAPIMethod {
	public static final String ID = "comment";
	private ZCContent c;
	private ZCMember m;

	public CommentAPIMethod() {
		addParam("contentid", "@{Comment.ContentID}", 7, false);
		addParam("userid", "@{Comment.UserID}", 1, true);
		addParam("title", "@{Comment.CommentTitle}", 1, true);
		addParam("parentid", "@{Comment.ParentID}", 7, true);
		addParam("tag", "@{Comment.CmsCommentTagName}", 1, true);
		addParam("score", "@{Comment.Score}", 8, false);
		addParam("isanonymous", "@{Comment.CommentOnAnonymous}", 1, true);
		addParam("content", "@{Comment.Content}", 1, true);
	}

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Comment.CommentAPI}";
	}

	public synchronized void execute(APIRequest request, APIResponse response) {
		Mapx<String, Object> params = request.getParameters();
		long relaID = params.getLong("contentid");
		String title = params.getString("title");
		String content = params.getString("content");
		// Missing content becomes an empty string, which checkComment then rejects as empty.
		if (StringUtil.isEmpty(content)) {
			content = "";
		}
		String tag = params.getString("tag");
		boolean isAnonymous = "true".equals(params.getString("isanonymous"));
		long parentID = params.getLong("parentid");
		long uid = params.getLong("userid");
		int score = params.getInt("score");
		// A request with no userid is always saved as anonymous. Otherwise isanonymous counts only
		// when it is exactly the lowercase string "true".
		if (uid == 0) {
			isAnonymous = true;
		}
		// Every check failure gives the same generic message here; the specific reason is recorded
		// through Errorx.
		if (!checkComment(relaID, content, uid)) {
			response.setMessage(Lang.get("Comment.CommentUI.verify.CheckFailed"));
			response.setStatus(0);
			return;
		}
		ZCComment comment = null;

		// A nonzero parentid makes this a reply to an existing comment, built from the parent
		// rather than from c. addComment is reached only when parentID is 0.
		if (parentID != 0) { // 回复
			ZCComment parent = new ZCComment();
			parent.setID(parentID);
			if (!parent.fill()) {
				response.setMessage(Lang.get("Comment.CommentUI.verify.CheckFailed"));
				response.setStatus(0);
				return;
			}
			comment = CommentBL.replyComment(parent, content, m, isAnonymous, request.getClientIP(), Current.getTransaction());
		} else {
			comment = CommentBL.addComment(c, parentID, title, content, score, tag, m, request.getClientIP(), isAnonymous, Current.getTransaction());
		}

		String result = null;
		// Both branches depend on this commit of the request's current transaction.
		if (Current.getTransaction().commit()) {
			// When the catalog requires review, no score is granted. Score is added only in the
			// branch where review is off.
			if (CommentVerify.getValue(comment.getCatalogID())) {
				if (CommentTypeCode.isReply(comment.getType())) {
					result = Lang.get("Comment.CommentCommitUI.saveComment.ReplySaveSuccess");
				} else {
					result = Lang.get("Comment.CommentService.dealSubmmit.SubmmitSuccessWaitCheck");
				}
			} else {
				if (CommentTypeCode.isReply(comment.getType())) {
					result = Lang.get("Comment.CommentCommentUI.CommitReplySuccess");
				} else {
					result = Lang.get("Comment.CommentService.dealSubmmit.CommitSuccess");
				}
				/* 增加积分 */
				if (m != null) {
					Transaction trans = new Transaction();
					ScoreExecutor se = MemberScoreBL.getScoreExecutor();
					se.addScoreLog(m.getID(), "AddComment", comment.getSiteID(), comment.getID());
					// 调用等级变动业务逻辑
					LevelBL.changeLevel(m.getID(), "Default", trans);
					se.commit(trans);
					trans.commit();
				}
			}
			// Runs only after a successful commit, and passes the raw request parameters rather
			// than the saved comment.
			ExtendManager.invoke("com.fenvoza.comment.extend.AfterCommentCommit", new Object[] { request.getParameters() });
			response.setMessage(result);
			response.setStatus(1);
		} else {
			if (CommentTypeCode.isReply(comment.getType())) {
				result = Lang.get("Comment.CommentCommitUI.CommitReplayFailed");
			} else {
				result = Lang.get("Comment.CommentService.dealSubmmit.CommitFailed");
			}
			response.setMessage(result);
			response.setStatus(0);
		}
	}

	/***
	 * 检查评论发表是否可用
	 */
	private boolean checkComment(long relaID, String content, long uid) {
		// Returns false at the first failed rule and records the reason through Errorx in the
		// default language. As side effects it sets c, and it sets m from the sign-in only;
		// execute relies on both.
		c = new ZCContent();
		c.setID(relaID);
		if (!c.fill()) {
			Errorx.addError(Lang.get("Common.InvalidID"));
			return false;
		}
		// Reset on every call so that a member from an earlier request on this instance is never
		// reused.
		m = null;
		if (Member.isLogin()) {
			m = new ZCMember();
			m.setID(Member.getUID());
			if (!m.fill()) {
				m = null;
			}
		} else if (uid != 0) {
			// A member is taken from the sign-in alone, never from a user ID in the request.
			Errorx.addError(Lang.get("Comment.PleaseLoginFirst"));
			return false;
		}
		if (CommentLogin.getValue(c.getCatalogID()) && m == null) {
			Errorx.addError(Lang.get("Comment.PleaseLoginFirst"));
			return false;
		}
		if (StringUtil.isEmpty(content)) {
			Errorx.addError(Lang.get("Comment.CommentService.dealSubmit.CommitContentNull"));
			return false;
		}
		// Measured with StringUtil.lengthEx rather than String.length, and allows up to 400 by
		// that measure. CommentCheck instead allows 200 chars.
		if (StringUtil.lengthEx(content, false) > 400) {
			Errorx.addError(Lang.get("Comment.CommentService.dealSubmit.ContentLarger"));
			return false;
		}
		if (CommentBL.isExpired(c)) {
			Errorx.addError(Lang.get("Comment.CommentPeriodHasexPired"));
			return false;
		}
		// Uses the same pattern as CommentCheck, so text such as "abc.com" or "1.2" is rejected
		// when the catalog disallows URLs.
		if (!CommentUrlEnable.getValue(c.getCatalogID())) {
			// 正则表达式过滤内容中的连接
			String regex = "(((http|https|ftp):(\\/\\/|\\\\\\\\))*((\\w)+[.]){1,}(net|com|cn|org|cc|tv|[0-9]{1,3})" + "(((\\/[\\~]*|\\\\[\\~]*)(\\w)+)|[.](\\w)+)*" + "(((([?](\\w)+){1}[=]*))*((\\w)+){1}([\\&](\\w)+[\\=](\\w)+)*)*)";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE + Pattern.DOTALL);
			Matcher matcher = pattern.matcher(content);
			if (matcher.find()) {
				Errorx.addError(Lang.get("Comment.CanNotEnterUrl"));
				return false;
			}
		}
		// An extension that returns false vetoes the comment without adding an Errorx message.
		Object[] objs = ExtendManager.invoke("com.fenvoza.comment.extend.BeforeCommentCommit", new Object[] { c });
		if (objs != null) {
			for (Object obj : objs) {
				if (!(Boolean) obj) {
					return false;
				}
			}
		}
		return true;
	}
}
