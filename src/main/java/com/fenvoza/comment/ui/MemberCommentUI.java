/*
 * Serves the member-centre comment page and its two data binds: the page itself, a paged list of
 * the logged-in member's own comments on the current site, and the list of content types used as a
 * filter. The page is rendered through the interactive member template, whose execute context
 * later supplies the site ID and paging values that getList reads.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Priv.LoginType;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.template.MemberTemplate;

public class MemberCommentUI extends UIFacade {

	@Priv(loginType = LoginType.Member)
	@Alias("member/comment")
	@Interactive("comment/template/member_comment.template.html")
	public void init(ZAction za) {
		// A missing or zero SiteID ends the request with nothing rendered.
		long siteID = $L("SiteID");
		if (siteID == 0) {
			return;
		}
		//权限验证
		if (!MenuBL.checkPriv(siteID, $V("Current"))) {
			za.redirect(SiteUtil.getDAO(siteID).getURL());
			return;
		}
		MemberTemplate template = new MemberTemplate();
		AbstractExecuteContext context = template.getContext(siteID, User.isLogin());

		TemplateUtil.invokeInteractiveTemplate(context, za);
	}

	@Priv(loginType = LoginType.Member)
	@Alias("MemberComment.ListBind")
	public DataTable getList(AbstractExecuteContext context) {
		String contentType = $V("ContentType");
		String startTime = $V("StartTime");
		String endTime = $V("EndTime");
		// Only comments written by the logged-in member on the template's site are listed, each
		// joined to its content row so the content title can be shown.
		Q qb = new Q(
				"SELECT a.RelaID  relaid ,a.Score, b.Title  Title,a.Content  Content,a.addtime  AddTime FROM zccomment "
						+ " a Inner JOIN  zccontent  b ON a.RelaID = b.ID  WHERE a.UserID = ? AND a.siteID=?",
				new Object[] { Member.getUID(), context.eval("Site.ID") });
		if (StringUtil.isNotEmpty(contentType)) {
			qb.append(" and b.ContentTypeID =?", new Object[] { contentType });
		}
		// Both time bounds are exclusive and must be in yyyy-MM-dd HH:mm:ss form; a comment added
		// exactly at StartTime or EndTime is left out.
		if (StringUtil.isNotEmpty(startTime)) {
			qb.append(" and a.addtime>?", new Object[] { DateUtil.parse(startTime, "yyyy-MM-dd HH:mm:ss") });
		}
		if (StringUtil.isNotEmpty(endTime)) {
			qb.append(" and a.addtime<?", new Object[] { DateUtil.parse(endTime, "yyyy-MM-dd HH:mm:ss") });
		}
		qb.append(" order by a.addtime DESC");
		// The total is counted on the fully filtered query before ordering and paging, so the
		// pager reflects every matching comment, not just the current page.
		context.setPageTotal(DBUtil.getCount(qb));
		return qb.fetch(context.getPageSize(), context.getPageIndex());
	}

	@Priv(loginType = LoginType.Member)
	@Alias("MemberComment.getContentTypes")
	public DataTable getContentTypes() {
		DataTable dt = new DataTable();
		dt.insertColumn("Key");
		dt.insertColumn("Name");
		for (IContentType ct : ContentTypeService.getAllContentType()) {
			// Each row pairs a content type's extend item ID, which getList compares with
			// ContentTypeID, with its display name.
			dt.insertRow(new Object[] { ct.getExtendItemID(), ct.getExtendItemName() });
		}
		return dt;

	}
}
