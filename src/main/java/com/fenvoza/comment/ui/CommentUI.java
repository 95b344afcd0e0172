/*
 * Comment administration, plus a content-edit hook that decides whether commenting settings
 * appear. It lists a site's comments with display extras, approves or rejects them, deletes them,
 * and checks text for bad words. Approval and deletion check a per-catalog CommentDeal privilege
 * for each comment. They keep content comment statistics and member score and level in step
 * through CommentBL, ScoreExecutor and LevelBL, all inside a Transaction.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.code.CommentVerifyCodeType;
import com.fenvoza.comment.property.CommentEnable;
import com.fenvoza.comment.property.CommentRLSWord;
import com.fenvoza.comment.property.CommentSenPriority;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.bl.ScoreExecutor;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.search.index.IndexUtil;
import com.fenvoza.wordmanage.bl.BadWordBL;

import java.util.Date;

@Alias("Comment")
public class CommentUI extends UIFacade
{
	@Priv
	public void initContentEditExtend()
	{
		long contentID = $L("ContentID");
		long catalogID = $L("CatalogID");
		String contentType = $V("ContentType");
		if (CommentEnable.getValue(catalogID)) {
			ZCContent zcContent = new ZCContent();
			zcContent.setID(contentID);
			zcContent.setSiteID(SiteBL.getCurrentSite());
			zcContent.setContentTypeID(contentType);
			String linkFlag = "";
			if (zcContent.fill()) {
				String startTime = PropertyUtil.getValue(zcContent.getConfigProps(), "CommentStartTime");
				String endTime = PropertyUtil.getValue(zcContent.getConfigProps(), "CommentEndTime");
				String commentEnable = PropertyUtil.getValue(zcContent.getConfigProps(), "CommentEnable");
				$S("CommentStartTime", startTime);
				$S("CommentEndTime", endTime);
				$S("CommentEnable", commentEnable);
				linkFlag = zcContent.getLinkFlag();
			}
			if (YesOrNo.isYes(linkFlag)) {
				$S("IsCommentEnable", false);
			} else
				$S("IsCommentEnable", true);
		} else {
			$S("IsCommentEnable", false);
		}
	}

	@Priv
	public void getCommentDla(DataListAction dla)
	{
		long catalogID = $L("CatalogID");
		String CatalogType = dla.getParam("CatalogType");
		String VerifyStatus = dla.getParam("VerifyStatus");
		Q qb = new Q("select ZCComment.*,(select Name from zccatalog where zccatalog.ID=ZCComment.CatalogID) as CatalogName", new Object[0]);
		qb.append(" from ZCComment where SiteID=?", new Object[] { SiteBL.getCurrentSite() });
		String sensitiveLevel = null;
		if (StringUtil.isNotEmpty(CatalogType)) {
			qb.append(" and CatalogType=?", new Object[] { CatalogType });
		}
		if (catalogID != 0L) {
			// A prefix match on the inner code takes in every catalog whose inner code starts with
			// the chosen catalog's code.
			qb.append(" and CatalogInnerCode like ?", new Object[] { CatalogUtil.getDAO(catalogID).getInnerCode() + "%" });
		}
		// An empty value, the literal "null" and the all-status code all mean no status filter.
		if ((StringUtil.isNotEmpty(VerifyStatus)) && (!"null".equals(VerifyStatus)) && (!CommentVerifyCodeType.isAll(VerifyStatus))) {
			qb.append(" and VerifyFlag=?", new Object[] { VerifyStatus });
		}
		qb.append(" order by ID desc", new Object[0]);
		dla.setTotal(qb);
		DataTable dt = qb.fetch(dla.getPageSize(), dla.getPageIndex());
		if ((dt != null) && (dt.getRowCount() > 0)) {
			dt.insertColumn("PreLink");
			dt.insertColumn("FlagColor");
			dt.insertColumn("CanDealComment");
			for (int i = 0; i < dt.getRowCount(); i++) {
				IContentType contentType = ContentTypeService.getContentType(dt.getString(i, "CatalogType"));
				if (!ObjectUtil.empty(contentType)) {
					dt.set(i, "PreLink",
							"../" + contentType.getDetailPreviewURL() + "?ContentType=" + contentType.getExtendItemID() + "&ID=" + dt.getString(i, "RelaID"));
				} else
					dt.set(i, "PreLink", "#;");
				// Verified comments (Y) are green, X comments are orange and all others are red.
				if (dt.getString(i, "VerifyFlag").equals("Y")) {
					dt.set(i, "FlagColor", "#669900;");
				} else if (dt.getString(i, "VerifyFlag").equals("X")) {
					dt.set(i, "FlagColor", "#ff7700");
				} else {
					dt.set(i, "FlagColor", "#ff0000");
				}
				// CanDealComment is "" when the user holds the CommentDeal privilege for that
				// row's catalog, and "none" otherwise.
				boolean canDeal = PrivCheck.check("com.fenvoza.cms.Catalog.Content.CommentDeal." + dt.getString(i, "CatalogID"));
				if (canDeal)
					dt.set(i, "CanDealComment", "");
				else {
					dt.set(i, "CanDealComment", "none");
				}
				// The sensitivity level is worked out again for each row from its own catalog and
				// site. It is null when that catalog and site do not replace sensitive words.
				if (CommentRLSWord.getIsReplaceSensitiveWord(dt.getLong(i, "CatalogID"), dt.getLong(i, "SiteID"))) {
					sensitiveLevel = CommentSenPriority.getSensitiveValue(dt.getLong(i, "CatalogID"), dt.getLong(i, "SiteID"));
				} else {
					sensitiveLevel = null;
				}

				// The filtered text replaces Content in the returned table only; nothing is saved.
				dt.set(i, "Content", BadWordBL.dealBadWords(dt.getString(i, "Content"), SiteBL.getCurrentSite(), sensitiveLevel));
				if ("_fenvoza_anonymous_".equals(dt.getString(i, "AddUser"))) {
					dt.set(i, "AddUser", Lang.get("Comment.CommentService.dealCommit.Anonymous", new Object[0]));
				}
			}

			dt.decodeColumn("VerifyFlag", PlatformUtil.getCodeMap("CommentStatus"));

			LangUtil.decode(dt, "VerifyFlagName");

			if (dt.getRowCount() == 0) {
				dt.insertRow((Object[]) null);
				dt.set(0, "ID", "0");
			}
			dla.bindData(dt);
		} else {
			// An empty result binds an empty table.
			dla.bindData(new DataTable());
		}
	}

	@Priv
	public void verify()
	{
		String Type = $V("Type");
		String IDs = $V("IDs");
		ZCComment comment = new ZCComment();
		DAOSet<ZCComment> set = comment.query(new Q().where().in("ID", IDs));
		Transaction trans = new Transaction();
		ScoreExecutor se = MemberScoreBL.getScoreExecutor();
		for (int i = 0; i < set.size(); i++) {
			comment = set.get(i);
			if (!PrivCheck.check("com.fenvoza.cms.Catalog.Content.CommentDeal." + comment.getCatalogID())) {
				ZCCatalog catalog = CatalogUtil.getDAO(comment.getCatalogID());

				fail(Lang.get("Comment.CommentDeal.NoPriv", new Object[] { catalog.getName() }));
				return;
			}
			if (CommentVerifyCodeType.isPassed(Type)) {
				// Statistics count a comment only when it moves into Y, and only when it is not a
				// reply (its CommentRefererID is empty). Approving an already approved comment
				// therefore adds nothing.
				if ((!"Y".equals(comment.getVerifyFlag())) && (StringUtil.isEmpty(comment.getCommentRefererID()))) {
					CommentBL.statComment(comment, trans);
				}

				comment.setVerifyFlag("Y");
				Q m = new Q("select count(*) from ZCMemberScorelog where Type=? and TypeID=?", new Object[] { "AddComment", Long.valueOf(comment.getID()) });

				int count = m.executeInt();
				// An existing AddComment score log for this comment means points were already
				// granted, so approving again gives no more points.
				if (count == 0) {
					se.addScoreLog(comment.getUserID(), "AddComment", comment.getSiteID(), comment.getID());
					se.commit(trans);
					LevelBL.changeLevel(comment.getUserID(), "Default", trans);
				}
			} else if (CommentVerifyCodeType.isNotPassed(Type)) {
				// Statistics are removed only when an approved non-reply comment is rejected,
				// which mirrors the pass branch.
				if (("Y".equals(comment.getVerifyFlag())) && (StringUtil.isEmpty(comment.getCommentRefererID()))) {
					CommentBL.delStatComment(comment, trans);
				}

				comment.setVerifyFlag("N");
			}
			comment.setVerifyUser(User.getUserName());
			comment.setVerifyTime(new Date());
			trans.update(comment);
			if (!trans.commit()) {
				fail(Lang.get("Comment.CommentUI.verify.CheckFailed", new Object[0]));
				return;
			}
			// Clearing stops the next comment's commit from repeating this comment's work.
			trans.clear();
		}
		success(Lang.get("Comment.CommentUI.verify.VerifySuccess", new Object[0]));
	}

	@Priv
	public void del()
	{
		String ids = $V("IDs");
		if ((ids.indexOf("\"") >= 0) || (ids.indexOf("'") >= 0)) {
			fail(Lang.get("Comment.CommentUI.del.DelCheckFailed", new Object[0]));
			return;
		}
		Transaction trans = new Transaction();
		ScoreExecutor se = MemberScoreBL.getScoreExecutor();
		ZCComment schema = new ZCComment();
		DAOSet<ZCComment> set = schema.query(new Q().where().in("id", ids));
		for (int i = 0; i < set.size(); i++) {
			ZCComment comment = set.get(i);
			if (!PrivCheck.check("com.fenvoza.cms.Catalog.Content.CommentDeal." + comment.getCatalogID())) {
				set.remove(comment);
				// remove shifts later elements down by one, so the index steps back to avoid
				// skipping the next comment.
				i--;
				continue;
			}
			se.addScoreLog(comment.getUserID(), "DelComment", comment.getSiteID(), comment.getID());
			LevelBL.changeLevel(comment.getUserID(), "Default", trans);
			if ((StringUtil.isEmpty(comment.getCommentRefererID())) && ("Y".equals(comment.getVerifyFlag()))) {
				CommentBL.delStatComment(comment, trans);
				// Committed at once, so the next comment of the same content reads the lowered count.
				trans.commit();
			}
		}
		se.commit(trans);
		trans.add(set, 5);
		if (trans.commit())
			success(Lang.get("Comment.CommentUI.del.DelSuccessed", new Object[0]));
		else
			fail(Lang.get("Comment.CommentUI.del.DelCheckFailed", new Object[0]));
	}

	@Priv
	public void checkBadWord()
	{
		String contents = $V("Content");
		if (StringUtil.isNotNull(contents)) {
			contents = IndexUtil.getTextFromHtml(contents);
		}
		String badWords = BadWordBL.checkBadWord(contents, SiteBL.getCurrentSite());
		if (badWords.length() > 0) {
			$S("HasBadWord", true);
			fail(badWords);
		} else {
			success(Lang.get("Common.ExecuteSuccess", new Object[0]));
		}
	}
}
