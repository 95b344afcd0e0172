/*
 * Tests the moderation aliases (the list, verify, delete and bad-word check), run with --user,
 * --priv and --site switches. It also invokes the content-core extension points directly to cover
 * the editor's comment settings, catalog prop saves, catalog merges and content deletes. stat sums
 * the statistics counts and logs counts score-log rows of one type, and most tests check these two
 * after each step.
 */
package com.fenvoza.comment;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.BeforeCatalogMerge;
import com.fenvoza.contentcore.point.BeforeCatalogPropSave;
import com.fenvoza.contentcore.point.BeforeContentDelete;
import com.fenvoza.contentcore.point.BeforeContentSave;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Moderation, the comment settings on the editors, and the content and catalog hooks.
 */
public class ModerationTest extends HostFixture {
	/**
	 * Adding a catalog ID to this prefix gives the privilege for handling that catalog's comments,
	 * for example DEAL + "1" for catalog 1.
	 */
	private static final String DEAL = "com.fenvoza.cms.Catalog.Content.CommentDeal.";

	/**
	 * The inner code is "000" plus the catalog ID, so catalog 2 gets 0002, which matches the
	 * seeded catalogs.
	 */
	private static void comment(long id, long catalogID, String verifyFlag, String referer) {
		sql("insert into ZCComment (ID, RelaID, CatalogID, CatalogInnerCode, CatalogType, SiteID, Content, AddUserIP, VerifyFlag, Type, CommentRefererID, UserID, AddUser, AddTime)"
				+ " values (?, 1, ?, ?, 'Article', 1, 'c', 'ip', ?, 'comment', ?, 1, 'alice', current_timestamp)", id, catalogID, "000" + catalogID, verifyFlag,
				referer);
	}

	/**
	 * coalesce makes an empty statistics table give 0 instead of null.
	 */
	private static long stat() {
		return new Q("select coalesce(sum(CommentCount), 0) from ZCCommentStatistics").executeLong();
	}

	private static long logs(String type) {
		return new Q("select count(*) from ZCMemberScoreLog where Type=?", type).executeLong();
	}

	@Test
	public void moderationListFiltersByStatusAndCatalog() throws Exception {
		site("");
		sql("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType) values (2, 1, 'Sport', '0002', 'Article')");
		comment(1, 1, "X", null);
		comment(2, 1, "Y", null);
		comment(3, 2, "X", null);
		// With the privilege for catalog 1 only and VerifyStatus=X, the list holds the one waiting
		// comment of catalog 1, with its waiting colour and label and an empty CanDealComment.
		String list = run("--user", "admin", "--priv", DEAL + "1", "--site", "1", "Comment.getCommentDla", "VerifyStatus=X", "CatalogID=1");
		assertTrue(list.contains("\"total\":1") && list.contains("\"FlagColor\":\"#ff7700\"") && list.contains("\"VerifyFlagName\":\"Waiting\"")
				&& list.contains("\"CanDealComment\":\"\""), list);
		// Without any catalog privilege, VerifyStatus=All still lists all three rows from both
		// catalogs, and CanDealComment reads none.
		assertTrue(run("--user", "admin", "--priv", "none", "--site", "1", "Comment.getCommentDla", "VerifyStatus=All").contains("\"total\":3"));
		assertTrue(run("--user", "admin", "--priv", "none", "--site", "1", "Comment.getCommentDla").contains("\"CanDealComment\":\"none\""));
		sql("update ZCCatalog set ConfigProps='CommentRLSWord=Y' where ID=1");
		sql("insert into ZCBadWord (ID, SiteID, Word, Priority) values (1, 1, 'c', 1)");
		comment(4, 1, "Y", null);
		String masked = run("--user", "admin", "--site", "1", "Comment.getCommentDla", "VerifyStatus=All");
		// Masking follows each row's catalog: comment 4 in catalog 1 shows "*", while comment 3 in
		// catalog 2 keeps "c". Rows are listed with higher IDs first.
		assertTrue(masked.matches(".*\"ID\":4,[^}]*\"Content\":\"\\*\",.*\"ID\":3,[^}]*\"Content\":\"c\",.*"), masked);
	}

	@Test
	public void verifyCountsAndScoresOnceAndStopsWithoutPrivilege() throws Exception {
		site("");
		sql("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType) values (2, 1, 'Sport', '0002', 'Article')");
		comment(1, 1, "X", null);
		comment(2, 1, "X", null);
		comment(3, 1, "X", "1");
		assertEquals("{\"Status\":1,\"Message\":\"Done\"}", run("--user", "admin", "Comment.verify", "IDs=1,2,3", "Type=Y"));
		// Verifying the same IDs a second time changes nothing. The two top-level comments count 2
		// in the statistics, and all three comments, the reply included, get an AddComment log.
		run("--user", "admin", "Comment.verify", "IDs=1,2,3", "Type=Y");
		assertEquals(2, stat());
		assertEquals(3, logs("AddComment"));
		// Rejecting a passed comment lowers the count from 2 to 1.
		run("--user", "admin", "Comment.verify", "IDs=2", "Type=N");
		assertEquals(1, stat());
		comment(4, 2, "X", null);
		// The admin holds the privilege for catalog 1 only, so comment 4 in catalog 2 is refused
		// and stays X.
		assertEquals("{\"Status\":0,\"Message\":\"You may not handle the comments of catalog Sport\"}",
				run("--user", "admin", "--priv", DEAL + "1", "Comment.verify", "IDs=4", "Type=Y"));
		assertEquals("X", query("select VerifyFlag from ZCComment where ID=4").getString(0, "VerifyFlag"));
	}

	@Test
	public void deleteLogsAndLowersStatisticsOfPassedTopLevelComments() throws Exception {
		site("");
		comment(1, 1, "X", null);
		comment(2, 1, "X", null);
		run("--user", "admin", "Comment.verify", "IDs=1,2", "Type=Y");
		comment(3, 1, "Y", "1");
		comment(4, 1, "X", null);
		// Only the two passed top-level comments were counted, so the statistics drop to 0. Each
		// of the four deleted comments gets a DelComment log, whatever its status.
		assertEquals("{\"Status\":1,\"Message\":\"Comments deleted\"}", run("--user", "admin", "Comment.del", "IDs=1,2,3,4"));
		assertEquals(0, stat());
		assertEquals(4, logs("DelComment"));
		assertEquals(0, query("select * from ZCComment").getRowCount());
		// A malformed ID list is refused with an error message.
		assertTrue(run("--user", "admin", "Comment.del", "IDs=1'").contains("could not be deleted"));
	}

	@Test
	public void checkBadWordNamesTheWordsFound() throws Exception {
		site("");
		sql("insert into ZCBadWord (ID, SiteID, Word, Priority) values (1, 1, 'darn', 3)");
		// The word is found even inside HTML tags, and the message lists the words that were
		// found.
		assertEquals("{\"HasBadWord\":true,\"Status\":0,\"Message\":\"darn\"}", run("--user", "a", "--site", "1", "Comment.checkBadWord", "Content=<b>darn</b> it"));
		assertEquals("{\"Status\":1,\"Message\":\"Done\"}", run("--user", "a", "--site", "1", "Comment.checkBadWord", "Content=fine"));
	}

	@Test
	public void contentEditorShowsAndSavesCommentSettings() throws Exception {
		// The catalog supplies both times, while the content keeps only its own end time.
		site("CommentStartTime=2026-01-01 00:00:00\nCommentEndTime=2027-01-01 00:00:00");
		sql("update ZCContent set ConfigProps=? , LinkFlag='N'", "CommentEnable=Y\nCommentEndTime=2026-06-01 00:00:00");
		// The initial values come only from the content's props, so the start time is null even
		// though the catalog has one.
		assertEquals("{\"CommentStartTime\":null,\"CommentEndTime\":\"2026-06-01 00:00:00\",\"CommentEnable\":\"Y\",\"IsCommentEnable\":true}",
				run("--user", "a", "--site", "1", "Comment.initContentEditExtend", "ContentID=1", "CatalogID=1", "ContentType=Article"));
		Mapx<String, Object> request = new Mapx<String, Object>();
		request.put("CatalogID", "1");
		ZhtmlContext context = new ZhtmlContext(request);
		// The editor point sets ContentType in the request from catalog 1 and writes the comment
		// fields into the context output.
		ExtendManager.invoke("com.fenvoza.contentcore.ContentEditorExtendUI", new Object[] { context });
		assertEquals("Article", request.get("ContentType"));
		assertTrue(context.getOutput().contains("name=\"CommentStartTime\""));

		// With no times given, the times are copied from the catalog and appended after the
		// existing "Old=1".
		assertEquals("Old=1\nCommentEnable=Y\nCommentStartTime=2026-01-01 00:00:00\nCommentEndTime=2027-01-01 00:00:00", save("Y", null, null));
		sql("update ZCCatalog set ConfigProps=''");
		sql("update ZCContent set PublishDate='2026-02-01 00:00:00', DownlineDate='2026-03-01 00:00:00'");
		// With the catalog cleared, the times fall back to the content's publish and downline
		// dates.
		assertEquals("Old=1\nCommentEnable=Y\nCommentStartTime=2026-02-01 00:00:00\nCommentEndTime=2026-03-01 00:00:00", save("Y", null, null));
		Errorx.getErrors();
		// A start time after the end time leaves the props unchanged and records an error.
		assertEquals("Old=1", save("Y", "2026-05-01 00:00:00", "2026-04-01 00:00:00"));
		assertEquals("[The comment start time is after its end time]", Errorx.getErrors().toString());
		// Turning comments off stores empty start and end times, even though a start time was
		// given.
		assertEquals("Old=1\nCommentEnable=N\nCommentStartTime=\nCommentEndTime=", save("N", "2026-01-01 00:00:00", null));
	}

	/**
	 * Runs the BeforeContentSave point on content 1 with the editor's values.
	 */
	private static String save(String enable, String start, String end) {
		// Loads content 1 and wraps it as an Article with the editor's values. ConfigProps is
		// reset to "Old=1", so the returned string shows only what the point appended.
		ZCContent row = new ZCContent();
		row.setID(1);
		row.fill();
		Mapx<String, Object> props = new Mapx<String, Object>();
		props.put("CommentEnable", enable);
		props.put("CommentStartTime", start);
		props.put("CommentEndTime", end);
		IContent content = ContentTypeService.getContentType("Article").loadContent(row, props);
		content.setField("ConfigProps", "Old=1");
		ExtendManager.invoke(BeforeContentSave.ID, new Object[] { new Transaction(), content });
		return (String) content.getField("ConfigProps");
	}

	@Test
	public void catalogAndSiteFragmentsAreIncluded() {
		// The catalog config point and the site config point both include the masking field.
		for (String point : new String[] { "CatalogConfigExtendUI", "SiteConfigExtendUI" }) {
			ZhtmlContext context = new ZhtmlContext(new Mapx<String, Object>());
			ExtendManager.invoke("com.fenvoza.contentcore." + point, new Object[] { context });
			assertTrue(context.getOutput().contains("name=\"CommentRLSWord\""), point);
		}
	}

	@Test
	public void catalogSavedWithoutReviewApprovesItsPendingComments() {
		site("");
		sql("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType) values (2, 1, 'Sport', '0002', 'Article')");
		comment(1, 1, "X", null);
		comment(2, 1, "X", "1");
		comment(3, 1, "N", null);
		comment(4, 2, "X", null);
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(1);
		catalog.fill();
		User.login("admin", null);
		// Saving with review still on leaves every comment pending.
		catalog.setConfigProps("CommentVerify=Y");
		ExtendManager.invoke(BeforeCatalogPropSave.ID, new Object[] { new Transaction(), catalog });
		assertEquals(0, query("select * from ZCComment where VerifyFlag='Y'").getRowCount());
		catalog.setConfigProps("CommentVerify=N");
		ExtendManager.invoke(BeforeCatalogPropSave.ID, new Object[] { new Transaction(), catalog });
		// Running the point a second time changes nothing. Only the pending comments 1 and 2 of
		// catalog 1 are approved, the rejected comment 3 and catalog 2 are untouched, the
		// statistics count only top-level comment 1, and there are two AddComment logs.
		ExtendManager.invoke(BeforeCatalogPropSave.ID, new Object[] { new Transaction(), catalog });
		assertEquals("1,2", query("select group_concat(ID order by ID) IDs from ZCComment where VerifyFlag='Y'").getString(0, "IDs"));
		assertEquals(1, stat());
		assertEquals(2, logs("AddComment"));
	}

	@Test
	public void contentDeleteAndCatalogMergeKeepCommentsInStep() {
		site("");
		sql("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType) values (2, 1, 'Sport', '0002', 'Article')");
		comment(1, 1, "Y", null);
		comment(2, 1, "Y", null);
		// Moving comment 2 to content 2 means that deleting content 1 removes comment 1 only.
		sql("update ZCComment set RelaID=2 where ID=2");
		ZCCatalog source = new ZCCatalog();
		source.setID(1);
		source.fill();
		ZCCatalog target = new ZCCatalog();
		target.setID(2);
		target.fill();
		Transaction tran = new Transaction();
		// The merge moves both comments to catalog 2 and its inner code, but the change only takes
		// effect when the transaction passed in is committed.
		ExtendManager.invoke(BeforeCatalogMerge.ID, new Object[] { source, target, tran });
		tran.commit();
		assertEquals(2, query("select * from ZCComment where CatalogID=2 and CatalogInnerCode='0002'").getRowCount());
		ZCContent row = new ZCContent();
		row.setID(1);
		row.fill();
		// Deleting content 1 removes its comment from ZCComment, and a copy of that row remains in
		// BZCComment.
		ExtendManager.invoke(BeforeContentDelete.ID, new Object[] { ContentTypeService.getContentType("Article").loadContent(row, null), tran });
		tran.commit();
		assertEquals("2", query("select ID from ZCComment").getString(0, "ID"));
		assertEquals("1", query("select ID from BZCComment where ID=1").getString(0, "ID"));
	}
}
