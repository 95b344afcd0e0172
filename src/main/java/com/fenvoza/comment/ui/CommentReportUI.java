/*
 * Builds three paged report grids for the current site: face-vote totals per content item,
 * comments with a score, and comments with support or oppose votes. Each data-bind method builds a
 * Q query from fixed SQL plus optional catalog and title-substring filters, and the two comment
 * grids also take add-time filters. The grid action counts the total, one page is fetched, and
 * each row gets a catalog name and a preview URL. dgFaceDataBind also stores the site's face list
 * as "ColumnData", so the page can lay out one column per face that matches the Face_<id> aliases
 * built in its pivot SQL.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;

@Alias("CommentReport")
public class CommentReportUI extends UIFacade
{
	/**
	 * Returns the site's faces in OrderFlag order as an ID/Name/Code table, where Code is "Face_"
	 * plus the ID. For example, face 7 named "Happy" becomes (7, Happy, Face_7). These codes must
	 * stay equal to the column aliases that dgFaceDataBind generates, or the page columns find no
	 * data. A site with no faces yields the three columns and no rows.
	 */
	private DataTable getFaceList(long siteID)
	{
		DataTable faceList = new Q("select ID,FaceName from ZCFace where SiteID=? order by OrderFlag", new Object[] { Long.valueOf(siteID) }).fetch();

		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		dt.insertColumn("Code");

		for (DataRow dr : faceList) {
			String id = dr.getString("ID");
			dt.insertRow(new Object[] { id, dr.get("FaceName"), "Face_" + id });
		}
		return dt;
	}

	@Priv
	public void dgFaceDataBind(DataGridAction dga)
	{
		long siteID = SiteBL.getCurrentSite();
		// CatalogID and Title are read from request values here, while the two comment grids read
		// Title from the grid's own parameters.
		long catalogID = $L("CatalogID");
		String title = $V("Title");

		DataTable faceList = getFaceList(siteID);

		// The same face table drives both the page columns and the SQL columns below, so both use
		// one face set in one order.
		$S("ColumnData", faceList);

		// Pivot query: R1 sums VoteResult per content item (RelaID) and face. R2 turns each face
		// into its own column through max(case ...), which works because R1 holds one row per
		// pair, and it adds SumCount over all faces. For example, content 10 with face 3 summing 4
		// and face 5 summing 2 gives Face_3=4, Face_5=2 and SumCount=6.
		Q q = new Q("select C.CatalogInnerCode,C.ContentTypeID,C.Title,R2.*" + " from" + " (select R1.RelaID,", new Object[0]);

		for (DataRow dr : faceList) {
			String id = dr.getString("ID");
			// Each fragment ends with a comma that the SumCount term appended next completes. With
			// no faces, the subquery selects only RelaID and SumCount.
			q.append("max(case R1.FaceId when " + id + " then R1.Count else 0 end) as Face_" + id + ",", new Object[0]);
		}

		q.append("sum(R1.Count) SumCount" + " from (select RelaID,FaceID,sum(VoteResult)" + " as Count from ZCFaceVote group by RelaId,FaceId) R1", new Object[0]);

		// The inner join keeps only vote totals whose RelaID matches a content row, and the site
		// filter is applied to that content.
		q.append(" group by R1.RelaID) R2 inner join ZCContent C on R2.RelaId=C.ID where C.SiteID=?", new Object[] { Long.valueOf(siteID) });

		if (catalogID > 0L) {
			q.append(" and C.CatalogID=?", new Object[] { Long.valueOf(catalogID) });
		}
		if (StringUtil.isNotEmpty(title)) {
			// The title is matched as a substring, with % on both sides.
			q.append(" and C.Title like ? ", new Object[] { "%" + title + "%" });
		}
		q.append(" order by R2.SumCount desc", new Object[0]);

		// setTotal gets the full, unpaged query so the grid can show the overall row count, while
		// fetch returns only the requested page.
		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		ContentTypeService.decode(dt, "ContentTypeID");
		dt.insertColumns(new String[] { "CatalogName", "PreviewURL" });
		for (DataRow dr : dt) {
			String catalogInnerCode = dr.getString("CatalogInnerCode");
			String contentTypeID = dr.getString("ContentTypeID");
			ZCCatalog dao = CatalogUtil.getDAOByInnerCode(catalogInnerCode);
			// Falls back to the raw inner code when no catalog matches it.
			dr.set("CatalogName", dao != null ? dao.getName() : catalogInnerCode);

			IContentType ctype = ContentTypeService.getContentType(contentTypeID);

			// The link is built as context path + the content type's detail preview path + "?ID="
			// + RelaId, so each row opens a preview of its content item.
			String previewURL = Config.getContextPath() + ctype.getDetailPreviewURL();

			dr.set("PreviewURL", previewURL + "?ID=" + dr.getString("RelaId"));
		}
		dga.bindData(dt);
	}

	/**
	 * Lists comments with a positive Score, joined to their content, highest score first. It uses
	 * the same filter, paging and row-enrichment steps as the face grid.
	 */
	@Priv
	public void dgScoreDataBind(DataGridAction dga)
	{
		long siteID = SiteBL.getCurrentSite();
		long catalogID = $L("CatalogID");
		String title = dga.getParam("Title");
		String startDate = dga.getParam("StartDate");
		String endDate = dga.getParam("EndDate");

		Q q = new Q("SELECT C.CatalogInnerCode,C.Title,C.ContentTypeID,P.* FROM ZCComment P INNER JOIN ZCContent C ON C.ID = P.RelaID WHERE P.Score>0 and C.SiteID=?", new Object[] { Long.valueOf(siteID) });
		if (catalogID > 0L) {
			q.append(" and C.CatalogID=?", new Object[] { Long.valueOf(catalogID) });
		}
		if (StringUtil.isNotEmpty(title)) {
			q.append(" and C.Title like ?", new Object[] { "%" + title + "%" });
		}

		if (StringUtil.isNotEmpty(startDate)) {
			// Both date bounds must be in the yyyy-MM-dd HH:mm:ss form, and both are inclusive.
			q.append(" and P.AddTime>=?", new Object[] { DateUtil.parse(startDate, "yyyy-MM-dd HH:mm:ss") });
		}

		if (StringUtil.isNotEmpty(endDate)) {
			q.append(" and P.AddTime<=?", new Object[] { DateUtil.parse(endDate, "yyyy-MM-dd HH:mm:ss") });
		}

		q.append(" order by P.Score desc", new Object[0]);

		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		ContentTypeService.decode(dt, "ContentTypeID");
		dt.insertColumns(new String[] { "CatalogName", "PreviewURL" });
		for (DataRow dr : dt) {
			String catalogInnerCode = dr.getString("CatalogInnerCode");
			String contentTypeID = dr.getString("ContentTypeID");
			ZCCatalog dao = CatalogUtil.getDAOByInnerCode(catalogInnerCode);
			dr.set("CatalogName", dao != null ? dao.getName() : catalogInnerCode);

			IContentType ctype = ContentTypeService.getContentType(contentTypeID);

			String previewURL = Config.getContextPath() + ctype.getDetailPreviewURL();

			dr.set("PreviewURL", previewURL + "?ID=" + dr.getString("RelaId"));
			// The anonymous marker is swapped for a localized label in the returned table only.
			// The stored comment is not changed.
			if ("_fenvoza_anonymous_".equals(dr.getString("AddUser"))) {
				dr.set("AddUser", Lang.get("Comment.CommentService.dealCommit.Anonymous", new Object[0]));
			}
		}
		dga.bindData(dt);
	}

	/**
	 * Same pipeline as the score grid, but keeps comments with at least one support or oppose vote
	 * and sorts by SupporterCount, then AntiCount, both descending.
	 */
	@Priv
	public void dgSupportDataBind(DataGridAction dga)
	{
		long siteID = SiteBL.getCurrentSite();
		long catalogID = $L("CatalogID");
		String title = dga.getParam("Title");
		String startDate = dga.getParam("StartDate");
		String endDate = dga.getParam("EndDate");

		Q q = new Q("SELECT C.CatalogInnerCode,C.Title,C.ContentTypeID,P.* FROM ZCComment P INNER JOIN ZCContent C ON C.ID = P.RelaID WHERE (P.SupporterCount>0 or P.AntiCount>0) and C.SiteID=?", new Object[] {
			Long.valueOf(siteID) });
		if (catalogID > 0L) {
			q.append(" and C.CatalogID=?", new Object[] { Long.valueOf(catalogID) });
		}
		if (StringUtil.isNotEmpty(title)) {
			q.append(" and C.Title like ?", new Object[] { "%" + title + "%" });
		}

		if (StringUtil.isNotEmpty(startDate)) {
			q.append(" and P.AddTime>=?", new Object[] { DateUtil.parse(startDate, "yyyy-MM-dd HH:mm:ss") });
		}

		if (StringUtil.isNotEmpty(endDate)) {
			q.append(" and P.AddTime<=?", new Object[] { DateUtil.parse(endDate, "yyyy-MM-dd HH:mm:ss") });
		}

		q.append(" order by P.SupporterCount desc,P.AntiCount desc", new Object[0]);

		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		ContentTypeService.decode(dt, "ContentTypeID");
		dt.insertColumns(new String[] { "CatalogName", "PreviewURL" });
		for (DataRow dr : dt) {
			String catalogInnerCode = dr.getString("CatalogInnerCode");
			String contentTypeID = dr.getString("ContentTypeID");
			ZCCatalog dao = CatalogUtil.getDAOByInnerCode(catalogInnerCode);
			dr.set("CatalogName", dao != null ? dao.getName() : catalogInnerCode);

			IContentType ctype = ContentTypeService.getContentType(contentTypeID);

			String previewURL = Config.getContextPath() + ctype.getDetailPreviewURL();

			dr.set("PreviewURL", previewURL + "?ID=" + dr.getString("RelaId"));
			if ("_fenvoza_anonymous_".equals(dr.getString("AddUser"))) {
				dr.set("AddUser", Lang.get("Comment.CommentService.dealCommit.Anonymous", new Object[0]));
			}
		}
		dga.bindData(dt);
	}
}
