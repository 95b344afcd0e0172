/*
 * Serves the read-only "commentData" API. With showtype total it returns a count of approved
 * comments. With showtype empty or list it returns a newest-first table of approved comments,
 * joined with each author's user name, real name and logo. Optional contentid and type narrow both
 * queries, and type must be comment or reply in any letter case. The addOutput calls declare the
 * returned table's columns, and the addParam calls declare the accepted inputs.
 */
package com.fenvoza.comment.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

/**
 * 页面互动评论API
 */
public class CommentDataAPIMethod extends AbstractAPIMethod {
	public static final String ID = "commentData";

	public CommentDataAPIMethod() {
		addOutput("", "DataTable", 13, false, "@{Platform.API.DataTable}");
		addOutput("DataTable", "ID", 7, false, "ID");
		addOutput("DataTable", "RelaID", 7, false, "@{Comment.CommentRelativeID}");
		addOutput("DataTable", "CatalogID", 7, true, "@{Contentcore.CatalogTag.IDUsage}");
		addOutput("DataTable", "CatalogInnerCode", 1, true, "@{Contentcore.ColumnCoding}");
		addOutput("DataTable", "CatalogType", 1, true, "@{Contentcore.CatalogTypeIS}");
		addOutput("DataTable", "SiteID", 7, false, "@{Contentcore.SiteID}");
		addOutput("DataTable", "Title", 1, true, "@{Comment.CommentTitle}");
		addOutput("DataTable", "Content", 10, false, "@{Comment.Content}");
		addOutput("DataTable", "Score", 8, true, "@{Comment.Score}");
		addOutput("DataTable", "Tag", 1, true, "Tag");
		addOutput("DataTable", "AddUserIP", 1, false, "@{Comment.ReviewerIP}");
		addOutput("DataTable", "VerifyFlag", 1, true, "@{Comment.VerifyFlag}");
		addOutput("DataTable", "VerifyUser", 1, true, "@{Comment.Auditor}");
		addOutput("DataTable", "VerifyTime", 12, true, "@{Comment.AuditTime}");
		addOutput("DataTable", "SupporterCount", 7, true, "@{Comment.SupportCount}");
		addOutput("DataTable", "AntiCount", 7, true, "@{Comment.UnsupportedCount}");
		addOutput("DataTable", "SupportAntiIP", 10, true, "@{Comment.SupportOrUnsupportIP}");
		addOutput("DataTable", "Type", 1, false, "@{Common.Type}");
		addOutput("DataTable", "CommentRefererID", 1, true, "@{Comment.RefererID}");
		addOutput("DataTable", "Prop1", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop2", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop3", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "Prop4", 1, true, "@{Platform.API.Prop}");
		addOutput("DataTable", "UserID", 7, true, "@{Comment.AddUserID}");
		addOutput("DataTable", "AddUser", 1, false, "@{Common.AddUser}");
		addOutput("DataTable", "AddTime", 12, false, "@{Common.AddTime}");
		addOutput("DataTable", "ModifyUser", 1, true, "@{Platform.ModifyUser}");
		addOutput("DataTable", "ModifyTime", 12, true, "@{Platform.DataBackup.LastModifyTime}");
		addOutput("DataTable", "UserName", 1, false, "@{Common.UserName}");
		addOutput("DataTable", "RealName", 1, true, "@{Platform.API.UserRealName}");
		addOutput("DataTable", "LogoFile", 1, true, "@{Comment.LogoFile}");
		addParam("type", "@{Comment.Type}", 1, true);
		addParam("showtype", "@{Comment.ShowType}", 1, true);
		addParam("columns", "@{Platform.FieldList}", 1, true);
		addParam("contentid", "@{Comment.ContentID}", 1, true);
		addParam("pagesize", "@{Staticize.ListTag.PageSize}", 1, true);
		addParam("pageindex", "@{Contentcore.PageIndex}", 1, true);
		addParam("page", "@{Comment.Page}", 1, true);

	}

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Comment.CommentDataAPI}";
	}

	public void execute(APIRequest request, APIResponse response) {
		// showtype:total,list type:comment,reply
		Mapx<String, Object> params = request.getParameters();
		String showType = params.getString("showtype");
		String type = params.getString("type");
		String columns = params.getString("columns");
		// Absent values fall back to defaults: contentid 0, page size 20 and page index 0.
		long contentid = StringUtil.isNull(params.getString("contentid")) ? 0 : params.getLong("contentid");
		int pageSize = StringUtil.isNull(params.getString("pagesize")) ? 20 : params.getInt("pagesize");
		int pageIndex = StringUtil.isNull(params.getString("pageindex")) ? 0 : params.getInt("pageindex");		
		// An empty type selects both kinds. Any other value besides comment or reply fails with
		// status 0 and no table.
		if (StringUtil.isNotEmpty(type) && !"comment".equalsIgnoreCase(type) && !"reply".equalsIgnoreCase(type)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Comment.WrongType"));
			response.setDataTable("", null);
			return;
		}
		// The count goes under the "total" key, and the table is set empty.
		if ("total".equalsIgnoreCase(showType)) {
			int total = getCommentTotal(contentid, type);
			response.setDataTable("", null);
			response.put("total", total);
		} else if (StringUtil.isEmpty(showType) || "list".equalsIgnoreCase(showType)) {
			// Paging happens only when page is exactly "true"; otherwise every matching row is
			// returned whatever pagesize says. columns is passed to setDataTable with the table.
			DataTable dt = getCommentList(contentid, type, "true".equals(params.getString("page")), pageSize, pageIndex);
			response.setDataTable(columns, dt);
			// Drops any total entry so a list response carries only the table.
			response.remove("total");
		} else {
			response.remove("total");
			response.setDataTable("", null);
			response.setStatus(0);
			response.setMessage(Lang.get("Comment.WrongShowType"));
			return;
		}
		// Both the total and list branches end here with status 1.
		response.setMessage(Lang.get("Comment.CommentUI.verify.VerifySuccess"));
		response.setStatus(1);

	}

	/**
	 * 获取评论总数
	 * 
	 * @param cid
	 * @param type
	 * @return
	 */
	private int getCommentTotal(long cid, String type) {
		// Counts only comments with VerifyFlag Y, meaning passed review.
		Q qb = new Q("select count(*) Total from ZCComment where VerifyFlag='Y'");
		if (!ObjectUtil.empty(cid)) {
			// Filter values are bound as parameters through the ? placeholder, not concatenated
			// into the SQL.
			qb.append(" and RelaID=?", cid);
		}
		if (StringUtil.isNotEmpty(type)) {
			qb.append(" and Type=?", type);
		}
		return qb.executeInt();
	}

	/**
	 * 获取评论列表
	 * 
	 * @param cid
	 * @param type
	 * @param page
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 */
	private DataTable getCommentList(long cid, String type, boolean page, int pageSize, int pageIndex) {
		// The left join keeps comments whose UserID matches no member, returning null UserName,
		// RealName and LogoFile for them. The "1=1" condition lets every later filter begin with
		// "and".
		Q qb = new Q("select c.*,m.UserName,m.RealName,m.LogoFile from ZCComment c left join ZCMember m on c.UserID=m.ID where 1=1");
		if (!ObjectUtil.empty(cid)) {
			qb.append(" and c.RelaID=?", cid);
		}
		if (StringUtil.isNotEmpty(type)) {
			qb.append(" and c.Type=?", type);
		}
		// The review filter and the newest-first ordering are appended after the optional filters.
		qb.append(" and c.VerifyFlag='Y' order by c.addtime desc");
		if (page) {
			// Returns one page of pageSize rows at pageIndex, which defaults to 0 when not given.
			return qb.executePagedDataTable(pageSize, pageIndex);
		} else {
			return qb.executeDataTable();
		}

	}
}
