/*
 * Manages a site's comment "faces" (mood images readers vote on) and reports vote results for a
 * piece of content. Admin actions list, add, edit, delete and reorder ZCFace rows; add and edit
 * store the uploaded image under the site root and save its site-relative path in FacePath.
 * Deleting faces also deletes their ZCFaceVote and ZCFaceVoteIP rows in the same transaction.
 * initFaceVote is open without login and joins per-face vote sums with the site's enabled faces to
 * return a JSON array of results.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.FrameworkException;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangMapping;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.Enable;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCFace;
import com.fenvoza.schema.ZCFaceVote;
import com.fenvoza.schema.ZCFaceVoteIP;

import java.io.File;
import java.util.Date;
import java.util.Set;

@Alias("ZCFace")
public class ZCFaceUI extends UIFacade {

	@Priv
	public void init() {
		ZCFace zCFace = new ZCFace();
		long id = $L("ID");
		if (id != 0) {
			zCFace.setID(id);
			zCFace.fill();
			Response.putAll(zCFace.toMapx());
		} else {
			// A new face defaults to the site currently selected in the admin session.
			$S("SiteID", SiteBL.getCurrentSite());
		}
		$S("FrontAppContext", SiteUtil.getPreviewPrefix(SiteBL.getCurrentSite()));
	}

	@Priv
	public void bindGrid(DataGridAction dga) {
		long siteID = $L("SiteID");
		if (siteID == 0) {
			siteID = SiteBL.getCurrentSite();
		}
		Q q = new Q("select * from ZCFace where siteid=? order by OrderFlag", new Object[] { siteID });
		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		String sitePath = SiteUtil.getPath(siteID);
		Enable.decode(dt, "Status");
		for (DataRow dataRow : dt) {
			// FacePath is stored site-relative with a leading slash, so a stored
			// "/upload/comment/images/faces/123.png" on site path "s1" becomes
			// "../preview/s1//upload/comment/images/faces/123.png" for the grid only; the database
			// is not changed.
			String url = new StringBuilder("../preview/").append(sitePath).append("/")
					.append(dataRow.get("FacePath")).toString();
			dataRow.set("FacePath", url);
		}
		dga.bindData(dt);
	}

	/**
	 * Returns how many faces in the given site already use this name; names only need to be unique
	 * within one site.
	 */
	private int existFaceName(String name, long siteid) {
		Q q = new Q("select count(*) from ZCFace where FaceName=?", new Object[] { name });
		q.append(" and siteid=?", new Object[] { siteid });
		return q.executeInt();
	}

	/**
	 * The file name's extension, dot included and lower-cased, when it is an image type a face may
	 * have; otherwise null.
	 */
	private static String getImageExtension(String fileName) {
		// With no dot, lastIndexOf gives -1, so the whole name is taken as the extension and the
		// contains check then rejects it. For "Smile.PNG" the result is ".png".
		String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
		return fileName.contains(".") && ObjectUtil.in(extension, "gif", "jpg", "jpeg", "png", "bmp") ? "." + extension : null;
	}

	@Priv
	public void add(UploadAction ua) {
		long siteId = $L("SiteID");
		// The duplicate-name check runs before the upload is examined, so a name clash is reported
		// even when the file is also invalid.
		int faceCount = existFaceName($V("faceName"), siteId);
		if (faceCount > 0) {
			fail(new StringBuilder().append(Lang.get("@{Comment.FaceName}")).append(":").append($V("faceName"))
					.append(Lang.get("@{Contentcore.Exists}")).toString());
			return;
		}
		ZCFace zCFace = new ZCFace();
		Transaction tran = new Transaction();
		String extension = ua.getFirstFile() == null ? null : getImageExtension(ua.getFirstFile().getName());
		if (extension == null) {
			fail(Lang.get("Comment.FaceImageOnly"));
			return;
		}
		String fileName = ua.getFirstFile().getName();
		String path = "/upload/comment/images/faces/";
		String siteRoot = SiteUtil.getSiteRoot($L("SiteID"));
		if (!FileUtil.exists(new StringBuilder().append(siteRoot).append(path).toString())) {
			FileUtil.mkdir(new StringBuilder().append(siteRoot).append(path).toString());
		}
		// The stored name keeps only the vetted extension and replaces the uploaded base name with
		// the current time in milliseconds, for example
		// "/upload/comment/images/faces/<millis>.png".
		fileName = new StringBuilder().append(path).append(System.currentTimeMillis())
				.append(extension).toString();
		String fullName = new StringBuilder().append(siteRoot).append(fileName).toString();
		fullName = FileUtil.normalizePath(fullName);
		// Two uploads in the same millisecond would map to the same file, so an existing file
		// stops the add instead of overwriting it.
		if (new File(fullName).exists()) {
			fail(new StringBuilder().append(Lang.get("Contentcore.File")).append(fileName)
					.append(Lang.get("Contentcore.Exists")).toString());
			return;
		}
		try {
			ua.getFirstFile().write(new File(fullName));
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getMessage());
			return;
		}
		// The image is written to disk before the row is inserted; a failed commit afterwards
		// leaves the file on disk without a row.
		zCFace.setSiteID(siteId);
		zCFace.setFacePath(fileName);
		zCFace.setOrderFlag(OrderUtil.getDefaultOrder());
		zCFace.setAddTime(new Date());
		zCFace.setAddUser(User.getUserName());
		zCFace.setID(NoUtil.getMaxID("NewTableID"));
		// Request values are applied after the fixed fields, so any of those fields present in the
		// request, such as FaceName or Status, overrides what was set above.
		zCFace.setValue(Request);
		tran.insert(zCFace);
		if (tran.commit()) {
			success(LangMapping.get("Common.ExecuteSuccess", new Object[0]));
		} else
			fail(new StringBuilder().append(LangMapping.get("Common.ExecuteFailed", new Object[0]))
					.append(":").append(tran.getExceptionMessage()).toString());
	}

	@Priv
	public void edit(UploadAction ua) {
		ZCFace zCFace = new ZCFace();
		Transaction tran = new Transaction();
		// With no new file, only the request's field values are saved and the existing FacePath
		// stays unless the request itself carries one.
		if (ua.getFirstFile() == null) {
			zCFace.setID($V("ID"));
			zCFace.fill();
			zCFace.setValue(Request);
			tran.update(zCFace);
		} else {
			String extension = getImageExtension(ua.getFirstFile().getName());
			if (extension == null) {
				fail(Lang.get("Comment.FaceImageOnly"));
				return;
			}
			String fileName = ua.getFirstFile().getName();
			String path = "/upload/comment/images/faces/";
			String siteRoot = SiteUtil.getSiteRoot($L("SiteID"));
			if (!FileUtil.exists(new StringBuilder().append(siteRoot).append(path).toString())) {
				FileUtil.mkdir(new StringBuilder().append(siteRoot).append(path).toString());
			}
			fileName = new StringBuilder().append(path).append(System.currentTimeMillis())
					.append(extension).toString();
			String fullName = new StringBuilder().append(siteRoot).append(fileName).toString();
			fullName = FileUtil.normalizePath(fullName);
			if (new File(fullName).exists()) {
				fail(new StringBuilder().append(Lang.get("Contentcore.File")).append(fileName)
						.append(Lang.get("Contentcore.Exists")).toString());
				return;
			}
			try {
				ua.getFirstFile().write(new File(fullName));
			} catch (Exception e) {
				e.printStackTrace();
				fail(e.getMessage());
				return;
			}
			zCFace.setID($V("ID"));
			zCFace.fill();
			// The earlier image file is not removed; the row just points at the newly written one.
			zCFace.setFacePath(fileName);
			zCFace.setValue(Request);
			tran.update(zCFace);
		}
		if (tran.commit()) {
			success(LangMapping.get("Common.ExecuteSuccess", new Object[0]));
		} else
			fail(new StringBuilder().append(LangMapping.get("Common.ExecuteFailed", new Object[0]))
					.append(":").append(tran.getExceptionMessage()).toString());
	}

	@Priv
	public void delete() {
		String ids = $V("IDs");
		Transaction tran = new Transaction();
		// IDs is a comma-separated list matched against face IDs and, for the vote tables, against
		// faceid, so all three deletions cover the same faces.
		Q q = new Q().where().in("id", ids);
		Q q1 = new Q().where().in("faceid", ids);
		Q q2 = new Q().where().in("faceid", ids);
		DAOSet<ZCFace> set = new ZCFace().query(q);
		DAOSet<ZCFaceVote> voteset = new ZCFaceVote().query(q1);
		DAOSet<ZCFaceVoteIP> voteIPSet = new ZCFaceVoteIP().query(q2);
		tran.deleteAndBackup(set);
		tran.deleteAndBackup(voteset);
		tran.deleteAndBackup(voteIPSet);
		if (tran.commit()) {
			success(LangMapping.get("Common.ExecuteSuccess", new Object[0]));
		} else
			fail(new StringBuilder().append(LangMapping.get("Common.ExecuteFailed", new Object[0]))
					.append(":").append(tran.getExceptionMessage()).toString());
	}

	@Priv
	public void sortColumn() {
		long targetOrderFlag = $L("TargetOrderFlag");
		long id = $L("ID");
		// A zero ID or a non-positive target position is rejected before any lookup.
		if ((id == 0L) || (targetOrderFlag <= 0L)) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		ZCFace dao = new ZCFace();
		dao.setID(id);
		if (!(dao.fill())) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		// OrderUtil moves the face to the target OrderFlag within the whole ZCFace table (the
		// empty Q adds no site filter), and the change is committed on the request's shared
		// transaction.
		OrderUtil.updateOrder(new ZCFace().table(), "OrderFlag", targetOrderFlag, new Q(), dao,
				Current.getTransaction());
		if (Current.getTransaction().commit())
			success(Lang.get("Common.ExecuteSuccess"));
		else
			fail(Lang.get("Common.ExecuteFailed"));
	}

	@Priv(login = false)
	@Alias(value = "comment/initFaceVote", alone = true)
	public void initFaceVote(ZAction za) {
		JSONArray array = new JSONArray();
		long id = $L("ContentID");
		// Sums VoteResult per face for one content item; each result row has columns VoteResult
		// then FaceID.
		Q q = new Q("select sum(VoteResult) as VoteResult,FaceID from ZCFaceVote where RelaID=? group by FaceID",
				new Object[] { Long.valueOf(id) });
		int total = 0;
		DataTable dt = q.executeDataTable();
		if (dt == null) {
			return;
		}
		for (DataRow dr : dt) {
			total += dr.getInt("VoteResult");
		}
		Object[] VoteResult = dt.getColumnValues("VoteResult");
		dt.insertColumn("Percent");
		for (int i = 0; i < VoteResult.length; i++) {
			Double de = Double.valueOf(VoteResult[i].toString());
			dt.set(i, "VoteResult", de.intValue());
			// Percent is each face's share of all votes for the content; with sums 3 and 1 the
			// total is 4, giving 75.0 and 25.0.
			dt.set(i, "Percent", de / total * 100);
		}
		long siteID = $L("SiteID");
		Mapx<String, String> mp = new Mapx();
		if (siteID == 0L)
			throw new FrameworkException("SiteID is empty!");
		Q q2 = new Q("select * from ZCFace where SiteID=? and Status='Y' order by OrderFlag",
				new Object[] { Long.valueOf(siteID) });
		DataTable dt2 = q2.fetch();
		for (DataRow dataRow : dt2) {
			String facePath = dataRow.getString("FacePath");
			// The leading slash is dropped so the returned srcurl can be joined to a base path by
			// the page.
			if (facePath.startsWith("/")) {
				facePath = facePath.substring(1);
			}
			mp.put(dataRow.getString("ID"), facePath);
		}
		// mapValue keeps the full set of enabled face IDs, because mp is reduced below as faces
		// with votes are matched.
		Mapx<String, String> mapValue = new Mapx();
		mapValue.putAll(mp);
		dt.insertColumn("srcurl");
		// With no votes yet, every enabled face is listed with a vote count and percent of "0";
		// the inserted values follow the column order VoteResult, FaceID, Percent, srcurl.
		if ((dt == null) || (dt.getRowCount() <= 0)) {
			Set<String> st = mp.keySet();
			for (String string : st) {
				dt.insertRow(new Object[] { "0", string, "0", mp.get(string) });
			}
			for (DataRow dr : dt) {
				JSONObject map = new JSONObject();
				map.put("VoteResult", dr.get("VoteResult"));
				for (DataRow dr2 : dt2) {
					long faceid = dr2.getLong("ID");
					if (faceid == dr.getLong("FaceID")) {
						map.put("VoteMood", dr2.getString("FaceName"));
						map.put("faceId", Long.valueOf(faceid));
						break;
					}

				}
				map.put("Percent", dr.get("Percent"));
				map.put("srcurl", dr.get("srcurl"));
				array.add(map);
			}

		} else {
			for (int i = 0; i < dt.getRowCount(); i++) {
				// Column 1 is FaceID; a voted face that is still enabled gets its image path and
				// is removed from mp, so mp ends up holding only enabled faces with no votes.
				String key = dt.getString(i, 1);
				if (ObjectUtil.notEmpty(mp.getString(key))) {
					dt.set(i, "srcurl", mp.getString(key));
					mp.remove(key);
				}
			}
			Set<String> st = mp.keySet();
			for (String string : st) {
				dt.insertRow(new Object[] { "0", string, "0", mp.get(string) });
			}
			DataTable dt1 = new DataTable();
			dt1.insertColumn("VoteResult");
			dt1.insertColumn("VoteMood");
			dt1.insertColumn("Percent");
			dt1.insertColumn("srcurl");
			Set<String> keylist = mapValue.keySet();
			// Only rows whose face ID is in mapValue are copied, so votes for faces that are
			// disabled or deleted are left out of the result. Copying by position puts the face ID
			// into dt1's second column, which is named VoteMood.
			for (String string : keylist) {
				for (int i = 0; i < dt.getRowCount(); i++) {
					if (string.equals(dt.getString(i, "faceid"))) {
						dt1.insertRow(dt.getDataRow(i));
						break;
					}
				}
			}
			for (DataRow dr : dt1) {
				JSONObject map = new JSONObject();
				map.put("VoteResult", dr.get("VoteResult"));
				for (DataRow dr2 : dt2) {
					long faceid = dr2.getLong("ID");
					// VoteMood here still holds the face ID copied from dt, which is why it is
					// compared with ID before being replaced by the face name in the JSON.
					if (faceid == dr.getLong("VoteMood")) {
						map.put("VoteMood", dr2.getString("FaceName"));
						map.put("faceId", Long.valueOf(faceid));
						break;
					}

				}
				map.put("Percent", dr.get("Percent"));
				map.put("srcurl", dr.get("srcurl"));
				array.add(map);
			}

		}

		za.end(array.toString());
	}

}
