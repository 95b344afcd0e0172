/*
 * Keeps the comment module's three tables (comments, comment statistics and emoticon faces) in
 * step with site and catalog lifecycle events raised by the content core. Site deletion removes
 * the site's comments and faces through the caller's transaction. Site creation copies six default
 * face images into the site's upload folder, then inserts one face row per GIF found there. Import
 * renumbers each table's IDs and records old-to-new pairs in the shared map so that later column
 * rewrites can translate references, while export streams rows in pages of 500. Catalog delete and
 * move queue comment deletions or inner-code rewrites on the given transaction.
 */
package com.fenvoza.comment;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.config.ResourceRoot;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangMapping;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCCommentStatistics;
import com.fenvoza.schema.ZCFace;
import com.fenvoza.schema.ZCSite;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * 评论同步数据扩展类
 */
public class CommentCoreDataUser extends AbstractCoreDataUser {

	public static final String ID = "CommentCoreDataUser";

	public String getExtendItemID() {

		return ID;
	}

	public String getExtendItemName() {
		// The display name is looked up in the language resources on each call, so it follows the
		// current locale.
		return Lang.get("Comment.CommentCoreDataUser");
	}

	/**
	 * Tables that onDataImport recognizes by name, ignoring case, and that onDataExport writes, in
	 * this order.
	 */
	private static final String[] tableNames = new String[] { "ZCComment", "ZCCommentStatistics", "ZCFace" };

	public String[] getTableNames() {
		return tableNames;
	}

	/**
	 * 当删除系统中的某个站点时
	 */
	public void onSiteDelete(ZCSite site, Transaction tran) {
		// Rows are removed page by page, each page holding up to 500 rows, starting from the index
		// getStartIndex derives from the count and going down to page 0.
		int total = new Q("select count(1) from ZCComment where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCComment> set = new ZCComment().query(new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}

		// Faces are removed with the same descending 500-row paging.
		total = new Q("select count(1) from ZCFace where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCFace> set = new ZCFace().query(new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}

	}

	/**
	 * 当创建系统的某个站点时
	 */
	public void onSiteCreate(ZCSite site, Transaction tran) {

		// A missing site or transaction is only logged; no directory, files or face rows are
		// created.
		if (null == site || null == tran) {
			LogUtil.info("评论插件进行数据同步时---onSiteCreate---传入的参数错误");
			return;
		}
		String path = "/upload/comment/images/faces/";
		// The site folder gets a trailing slash before the face path, which also begins with a
		// slash, is appended.
		String rootPath = ResourceRoot.getValue() + site.getPath();
		if (!rootPath.endsWith("/")) {
			rootPath += "/";
		}
		// 创建表情图片目录
		if (!FileUtil.exists(rootPath + path)) {
			FileUtil.mkdir(rootPath + path);
		}

		// Each default image is copied only when its target is absent, so images already in the
		// site are kept.
		copyFileToSiteRoot("/comment/images/laugh.gif", "/upload/comment/images/faces/laugh.gif", rootPath);
		copyFileToSiteRoot("/comment/images/cry.gif", "/upload/comment/images/faces/cry.gif", rootPath);
		copyFileToSiteRoot("/comment/images/angry.gif", "/upload/comment/images/faces/angry.gif", rootPath);
		copyFileToSiteRoot("/comment/images/boring.gif", "/upload/comment/images/faces/boring.gif", rootPath);
		copyFileToSiteRoot("/comment/images/happy.gif", "/upload/comment/images/faces/happy.gif", rootPath);
		copyFileToSiteRoot("/comment/images/question.gif", "/upload/comment/images/faces/question.gif", rootPath);
		File faceDir = new File(rootPath + path);
		// Face rows are built from the directory listing rather than from the six names above, so
		// any other .gif already in the folder also gets a row.
		String[] fileNames = faceDir.list(new FilenameFilter() {

			public boolean accept(File dir, String name) {

				return name.endsWith(".gif");
			}
		});

		// Stored paths are relative to the site root; for example, laugh.gif is saved as
		// /upload/comment/images/faces/laugh.gif.
		String facePath = "/upload/comment/images/faces/";
		// Maps each default file name to its localized display name.
		Mapx<String, String> faceNames = new Mapx<String, String>();
		faceNames.put("laugh.gif", LangMapping.get("@{Comment.happy}"));
		faceNames.put("cry.gif", LangMapping.get("@{Comment.sad}"));
		faceNames.put("angry.gif", LangMapping.get("@{Comment.angry}"));
		faceNames.put("boring.gif", LangMapping.get("@{Comment.boring}"));
		faceNames.put("happy.gif", LangMapping.get("@{Comment.happy}"));
		faceNames.put("question.gif", LangMapping.get("@{Comment.question}"));

		// Each row is a new ZCFace handed to the caller's transaction, which commits it with the site.
		for (String element : fileNames) {
			ZCFace face = new ZCFace();
			face.setSiteID(site.getID());
			face.setFaceName(faceNames.getString(element));
			face.setFacePath(facePath + element);
			face.setOrderFlag(OrderUtil.getDefaultOrder());
			face.setAddTime(new Date());
			face.setAddUser(User.getUserName());
			// Each face takes a fresh ID from the NewTableID sequence, the same sequence
			// onDataImport uses for imported faces.
			face.setID(NoUtil.getMaxID("NewTableID"));
			tran.insert(face);
		}
	}

	/**
	 * 当复制或者导入站点数据时
	 * */
	public void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran) {
		// The row count is passed with each sequence name whenever new IDs are drawn.
		int total = dt.getRowCount();
		// Table names are matched ignoring case; any other name falls through every branch and its
		// rows are not imported.
		if (tableName.equalsIgnoreCase("ZCComment")) {
			Mapx<String, String> commentIDs = new Mapx<String, String>();
			// The ID map is placed in the shared map before it is filled. Its keys are old IDs and
			// its values the new ones.
			map.put("ZCComment.ID", commentIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				// For example, a row with ID 17 gets a new value from the CommentID sequence, and
				// commentIDs records 17 mapped to that value.
				dr.set("ID", com.fenvoza.platform.util.NoUtil.getMaxID("CommentID", total));
				commentIDs.put(oldID, dr.getString("ID"));
			}

			// Each column is paired with a key in the same form as those this method registers,
			// such as ZCSite.ID. The pairs go to setChangeData before the rows are written with
			// the transaction.
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping(this, "ZCSite.ID", true));
			mapping.put("CatalogID", new VerifyMapping(this, "ZCCatalog.ID", true));
			mapping.put("CatalogInnerCode", new VerifyMapping(this, "ZCCatalog.InnerCode", true));
			mapping.put("RelaID", new VerifyMapping(this, "ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCComment.class, dt, tran);

		} else if (tableName.equalsIgnoreCase("ZCCommentStatistics")) {
			// Statistics are renumbered from their own CommentStatisticsID sequence, and their
			// content reference is the ContentID column rather than RelaID.
			Mapx<String, String> commentStatisticsIDs = new Mapx<String, String>();
			map.put("ZCCommentStatistics.ID", commentStatisticsIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", com.fenvoza.platform.util.NoUtil.getMaxID("CommentStatisticsID", total));
				commentStatisticsIDs.put(oldID, dr.getString("ID"));
			}

			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping(this, "ZCSite.ID", true));
			mapping.put("CatalogID", new VerifyMapping(this, "ZCCatalog.ID", true));
			mapping.put("CatalogInnerCode", new VerifyMapping(this, "ZCCatalog.InnerCode", true));
			mapping.put("ContentID", new VerifyMapping(this, "ZCContent.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCCommentStatistics.class, dt, tran);
			return;

		} else if (tableName.equalsIgnoreCase("ZCFace")) {
			// Faces reference only their site, so SiteID is the single mapped column.
			Mapx<String, String> faceIDs = new Mapx<String, String>();
			map.put("ZCFace.ID", faceIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", com.fenvoza.platform.util.NoUtil.getMaxID("NewTableID", total));
				faceIDs.put(oldID, dr.getString("ID"));
			}

			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping(this, "ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCFace.class, dt, tran);

		}
	}

	/**
	 * 当导出站点数据时
	 * */
	public void onDataExport(long siteID, RandomAccessFile braf) {
		Q qb;
		int total;
		// Comments are chosen by the site of the content they belong to, joined on RelaID, not by
		// their own SiteID column.
		qb = new Q("select M.* from ZCContent C inner join ZCComment M on C.ID=M.RelaID where C.SiteID=?", siteID);

		total = new Q("select count(1) from ZCContent C inner join ZCComment M on C.ID=M.RelaID where C.SiteID=?", siteID)
				.executeInt();
		// Pages of 500 are fetched while i*500 is below the count. For example, 1200 rows give
		// pages 0, 1 and 2, and the last page holds 200 rows; a count of 0 fetches nothing.
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCComment.class, braf);
		}
		// Statistics are joined to content on ContentID and scoped to the site in the same way.
		qb = new Q("select S.* from ZCContent C inner join ZCCommentStatistics S on C.ID=S.ContentID where C.SiteID=?",
				siteID);

		total = new Q(
				"select count(1) from ZCContent C inner join ZCCommentStatistics S on C.ID=S.ContentID where C.SiteID=?",
				siteID).executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCCommentStatistics.class, braf);
		}

		// Faces are selected by their own SiteID column.
		qb = new Q("select * from ZCFace where SiteID=?", siteID);

		total = new Q("select count(1) from ZCFace where SiteID=?", siteID).executeInt();
		for (int i = 0; i * 500 < total; i++) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCFace.class, braf);
		}

	}

	/**
	 * 当导出栏目数据时
	 * */
	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {

	}

	/**
	 * 当导入栏目数据时
	 * */
	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName,
			DataTable dt, Transaction tran) {

	}

	/**
	 * 当栏目模块删除时操作
	 * @param catalog,tran
	 */
	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
		// Null arguments, or a catalog without an inner code, are only logged, and nothing is
		// deleted.
		if (null == catalog || null == tran) {
			LogUtil.info("评论插件进行数据同步时---onCatalogDelete---传入的参数错误");
			return;
		}
		String innerCode = catalog.getInnerCode();
		if (StringUtil.isNull(innerCode)) {
			LogUtil.info("评论插件进行数据同步时---" + "onCatalogDelete--传入的参数错误,栏目的innerCode不存在");
			return;
		}

		ZCComment schema = new ZCComment();
		// The LIKE prefix also matches comments of catalogs whose inner code begins with this one;
		// for example, 0001% covers both 0001 and 000105.
		DAOSet<ZCComment> set = schema.query(new Q(" where CatalogInnerCode like ?", catalog.getInnerCode() + "%"));
		if (null != set && set.size() > 0) {
			// 3：删除
			tran.add(set, 3);
		}
	}

	/**
	 * 当栏目模块移动时操作
	 * @param catalog,oldCatalogInnerCode,tran
	 */
	public void onCatalogMove(ZCCatalog catalog, String oldCatalogInnerCode, Transaction tran) {
		// The move is skipped when any argument is missing or the old inner code is empty.
		if (null == catalog || null == tran || StringUtil.isNull(oldCatalogInnerCode)) {
			LogUtil.info("评论插件进行数据同步时---onCatalogMove---传入的参数错误");
			return;
		}
		ZCComment schema = new ZCComment();
		DAOSet<ZCComment> set = schema.query(new Q(" where CatalogInnerCode like ?", oldCatalogInnerCode + "%"));
		if (null != set && set.size() > 0) {
			// Rows of the moved catalog take its new inner code outright. Other matching rows have
			// the first occurrence of the old prefix replaced; for example, with old 000101 and
			// new 000203, the code 00010105 becomes 00020305.
			for (int i = 0; i < set.size(); i++) {
				if (set.get(i).getCatalogID() == catalog.getID()) {
					set.get(i).setCatalogInnerCode(catalog.getInnerCode());
				} else if (set.get(i).getCatalogInnerCode().startsWith(oldCatalogInnerCode)) {
					set.get(i).setCatalogInnerCode(
							set.get(i).getCatalogInnerCode()
									.replaceFirst(oldCatalogInnerCode, catalog.getInnerCode()));
				}
			}
			// 2：更新
			tran.add(set, 2);
		}
	}

	/**
	 * 当栏目模块创建时操作
	 * @param catalog,tran
	 */
	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {

	}

	/**
	 * 当栏目模块编辑时操作
	 * @param catalog,tran
	 */
	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {

	}

	/**
	 * 当栏目合并时操作
	 * @param catalog,target,tran
	 */
	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran) {

	}

	private static void copyFileToSiteRoot(String filePath, String toPath, String rootPath) {
		// The source is resolved against the web application's real path.
		String srcPath = Config.getContextRealPath() + "/" + filePath;
		String objPath = rootPath + "/" + toPath;
		// An existing target is never overwritten.
		if (FileUtil.exists(objPath)) {
			return;
		}
		srcPath = FileUtil.normalizePath(srcPath);
		objPath = FileUtil.normalizePath(objPath);
		// When the image is not on disk, the path is made relative to the context root and read as
		// a packaged UI resource. If neither exists, nothing is written.
		if (FileUtil.exists(srcPath)) {
			FileUtil.copy(srcPath, objPath);
		} else {
			if (srcPath.startsWith(Config.getContextRealPath())) {
				srcPath = srcPath.substring(Config.getContextRealPath().length());
			}
			UIResourceFile urf = new UIResourceFile(srcPath);
			if (urf.exists()) {
				FileUtil.writeByte(objPath, urf.readByte());
			}
		}

	}

}
