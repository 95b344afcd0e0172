/*
 * Drives the comment plugin's report grids, its statistics menu hook and the member pages through
 * the fixture's run and sql helpers, and asserts on the JSON or page text each command returns.
 * Each data test first calls the fixture's site and then adds its own rows with the private
 * helpers below. The report helper prefixes every CommentReport call with the admin user and site
 * 1, so the tests only pass the method name and its filters.
 */
package com.fenvoza.comment;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.stat.point.AddStatMenu;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The reports with their menu, and the member centre.
 */
public class ReportAndMemberTest extends HostFixture {
	/**
	 * Inserts one comment in site 1 on content contentID, with AntiCount 0 and the text "c" plus
	 * the ID, so a test can spot a comment by its text, as the member test does with c3.
	 */
	private static void comment(long id, long contentID, long userID, int score, long support, String addTime) {
		sql("insert into ZCComment (ID, RelaID, SiteID, Content, Score, SupporterCount, AntiCount, AddUserIP, Type, UserID, AddUser, AddTime)"
				+ " values (?, ?, 1, ?, ?, ?, 0, 'ip', 'comment', ?, 'u', ?)", id, contentID, "c" + id, score, support, userID, addTime);
	}

	/**
	 * Adds content 2, an Image in catalog 1 with inner code 0001, so the reports cover two content
	 * types.
	 */
	private static void content2() {
		sql("insert into ZCContent (ID, SiteID, CatalogID, CatalogInnerCode, ContentTypeID, Title) values (2, 1, 1, '0001', 'Image', 'Other')");
	}

	/**
	 * VoteResult is the tally already counted for faceID on contentID, not a single vote, so one
	 * row can stand for several votes.
	 */
	private static void faceVote(long id, long contentID, long faceID, long votes) {
		sql("insert into ZCFaceVote (ID, RelaID, CatalogID, FaceId, VoteResult, MemberID, MemberName, AddTime) values (?, ?, 1, ?, ?, 0, 'a', current_timestamp)",
				id, contentID, faceID, votes);
	}

	/**
	 * The five fixed arguments (admin user, site 1, CommentReport.method) come first and the
	 * filters follow them, so a single filter such as Title=Hel lands at index 5 of a six-element
	 * array.
	 */
	private static String report(String method, String... filters) throws Exception {
		String[] args = new String[filters.length + 5];
		System.arraycopy(new String[] { "--user", "admin", "--site", "1", "CommentReport." + method }, 0, args, 0, 5);
		System.arraycopy(filters, 0, args, 5, filters.length);
		return run(args);
	}

	@Test
	public void faceReportHasOneColumnPerFaceOrderedBySum() throws Exception {
		site("");
		content2();
		faceVote(1, 1, 7, 1);
		faceVote(2, 2, 7, 2);
		faceVote(3, 2, 8, 3);
		// Before any ZCFace row exists there are no face columns, yet content 2 still leads with
		// SumCount 5 (2 + 3), and total counts the two contents.
		assertTrue(report("dgFaceDataBind").contains("\"ColumnData\":[],\"total\":2,\"data\":[{\"CatalogInnerCode\":\"0001\",\"ContentTypeID\":\"Image\",\"Title\":\"Other\",\"RelaID\":2,\"SumCount\":5"));
		// Once faces 7 and 8 are defined, each becomes a Face_<ID> column holding that content's
		// tally, and its code appears in ColumnData.
		sql("insert into ZCFace (ID, SiteID, FaceName, OrderFlag, AddUser, AddTime) values (7, 1, 'happy', 1, 'a', current_timestamp), (8, 1, 'sad', 2, 'a', current_timestamp)");
		String faces = report("dgFaceDataBind");
		assertTrue(faces.contains("\"RelaID\":2,\"Face_7\":2,\"Face_8\":3,\"SumCount\":5,\"ContentTypeIDName\":\"Image\",\"CatalogName\":\"News\","
				+ "\"PreviewURL\":\"/contentcore/imagePreview.zhtml?ID=2\"}"), faces);
		assertTrue(faces.contains("\"Code\":\"Face_8\""), faces);
		// The Title filter keeps only the fixture's article, so total drops to 1.
		assertTrue(report("dgFaceDataBind", "Title=Hel").contains("\"total\":1,\"data\":[{\"CatalogInnerCode\":\"0001\",\"ContentTypeID\":\"Article\""));
	}

	@Test
	public void scoreAndSupportReportsListScoredAndVotedComments() throws Exception {
		site("");
		comment(1, 1, 0, 3, 0, "2026-01-01 00:00:00");
		comment(2, 1, 0, 5, 2, "2026-03-01 00:00:00");
		comment(3, 1, 0, 0, 1, "2026-02-01 00:00:00");
		String scores = report("dgScoreDataBind");
		// Comment 3 has score 0 and is left out; comment 2 (score 5) is listed before comment 1
		// (score 3).
		assertTrue(scores.matches("\\{\"total\":2,\"data\":\\[\\{[^}]*\"ID\":2,[^}]*\\},\\{[^}]*\"ID\":1,.*"), scores);
		assertTrue(scores.contains("\"CatalogName\":\"News\",\"PreviewURL\":\"/contentcore/articlePreview.zhtml?ID=1\""), scores);
		// Only comment 2 is both scored and inside the range, and its AddTime equals EndDate
		// exactly, so the end bound is inclusive.
		assertTrue(report("dgScoreDataBind", "StartDate=2026-02-01 00:00:00", "EndDate=2026-03-01 00:00:00").contains("\"total\":1"));
		assertTrue(report("dgScoreDataBind", "Title=Nothing").contains("\"total\":0"));
		// The support report keeps the comments that have supporters instead: comment 2 (2
		// supporters), then comment 3 (1). Comment 1 has none.
		assertTrue(report("dgSupportDataBind").matches("\\{\"total\":2,\"data\":\\[\\{[^}]*\"ID\":2,[^}]*\\},\\{[^}]*\"ID\":3,.*"));
	}

	@Test
	public void statMenuGainsFourRowsPointingAtTheReports() {
		// A one-row menu with ID 40 acts as the stat menu, and the extension appends its rows
		// after that row.
		DataTable menu = new DataTable();
		menu.insertColumns(new String[] { "ID", "ParentID", "Name", "URL" });
		menu.insertRow(new Object[] { 40, 0, "Visits", "" });
		ExtendManager.invoke(AddStatMenu.ID, new Object[] { menu });
		// The extension adds one parent with ID 41, one past the existing 40, and three children
		// with IDs 42 to 44 whose ParentID is 41.
		assertEquals(5, menu.getRowCount());
		assertEquals("41|0|Comment statistics", menu.getString(1, "ID") + "|" + menu.getString(1, "ParentID") + "|" + menu.getString(1, "Name"));
		for (int i = 2; i < 5; i++) {
			assertEquals(i + 40 + "|41", menu.getString(i, "ID") + "|" + menu.getString(i, "ParentID"));
			// Each child's URL must name a UI resource that exists.
			assertTrue(new UIResourceFile(menu.getString(i, "URL")).exists(), menu.getString(i, "URL"));
		}
	}

	@Test
	public void memberSeesOwnCommentsAndPage() throws Exception {
		site("");
		content2();
		sql("insert into ZCMember (ID, UserName) values (1, 'alice')");
		comment(1, 1, 1, 0, 0, "2026-01-01 00:00:00");
		comment(2, 2, 1, 0, 0, "2026-02-01 00:00:00");
		// Comment 3 belongs to user 2, so member 1 must not see it.
		comment(3, 1, 2, 0, 0, "2026-02-01 00:00:00");
		String mine = run("--member", "1", "MemberComment.ListBind", "Site.ID=1", "PageSize=10");
		// Member 1's list has the comment on content 2 before the one on content 1, and text c3 is
		// absent.
		assertTrue(mine.matches("\\[\\{\"relaid\":2,.*\\{\"relaid\":1,.*") && !mine.contains("c3"), mine);
		// The ContentType filter keeps only the comment on the Article, content 1.
		assertTrue(run("--member", "1", "MemberComment.ListBind", "Site.ID=1", "PageSize=10", "ContentType=Article").matches("\\[\\{\"relaid\":1,[^\\]]*\\]"));
		// StartTime is later than comment 1's AddTime, so only the comment on content 2 remains.
		assertTrue(run("--member", "1", "MemberComment.ListBind", "Site.ID=1", "PageSize=10", "StartTime=2026-01-15 00:00:00").matches("\\[\\{\"relaid\":2,[^\\]]*\\]"));
		// The types come back in registration order, with their untranslated language keys as
		// names.
		assertEquals("[{\"Key\":\"Article\",\"Name\":\"@{Contentcore.Article}\"},{\"Key\":\"Image\",\"Name\":\"@{Contentcore.Image}\"}]",
				run("--member", "1", "MemberComment.getContentTypes"));
		// The page renders only when Current is MemberComment; any other value redirects to the
		// site's front address.
		assertTrue(run("--member", "1", "member/comment", "SiteID=1", "Current=MemberComment").contains("<title>My comments - Demo</title>"));
		assertEquals("redirect: http://localhost/demo/", run("--member", "1", "member/comment", "SiteID=1", "Current=Other"));
	}
}
