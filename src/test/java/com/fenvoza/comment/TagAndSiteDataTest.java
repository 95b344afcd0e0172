/*
 * Checks the comment template tags and the comment plugin's core-data hooks against the fixture's
 * seeded database. The tag tests run cms: commands and match the script, JSON or include files
 * they produce. The data tests fetch the registered CommentCoreDataUser and call its site,
 * export/import and catalog hooks with a Transaction. They check rows only after commit, because
 * the hooks queue their work on the transaction rather than writing at once.
 */
package com.fenvoza.comment;

import com.fenvoza.comment.item.CommentTemplateEditorTool;
import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The template tags, and the comment data kept in step with sites and catalogs.
 */
public class TagAndSiteDataTest extends HostFixture {
	/**
	 * Root folder of the host's files, passed in as the host.root system property; it is null when
	 * the property is unset.
	 */
	private static final String ROOT = System.getProperty("host.root");

	/**
	 * Inserts an Article comment on content 1 in site 1. The referer is the comma list of comment
	 * IDs that the reply tag later expands, and verifyFlag lets a test add an unverified comment.
	 */
	private static void comment(long id, long catalogID, String innerCode, String verifyFlag, String referer) {
		sql("insert into ZCComment (ID, RelaID, CatalogID, CatalogInnerCode, CatalogType, SiteID, Content, AddUserIP, VerifyFlag, Type, CommentRefererID, AddUser, AddTime)"
				+ " values (?, 1, ?, ?, 'Article', 1, ?, 'ip', ?, 'comment', ?, 'u', current_timestamp)", id, catalogID, innerCode, "c" + id, verifyFlag, referer);
	}

	/**
	 * Takes the CommentCoreDataUser item from the CoreDataUserService items; the cast throws
	 * ClassCastException if that item has another type.
	 */
	private static AbstractCoreDataUser user() {
		return (AbstractCoreDataUser) ExtendManager.getItems("CoreDataUserService").get("CommentCoreDataUser");
	}

	@Test
	public void commentTagWritesSettingsAndBlock() throws Exception {
		site("CommentLogin=Y");
		// In preview mode the settings script and the list block are written inline, and every URL
		// is built from FrontAppContext plus the content, site and catalog IDs.
		String preview = run("cms:comment", "Site.ID=1", "ContentID=1", "FrontAppContext=/front/", "Preview=true");
		assertTrue(preview.startsWith("<script type=\"text/javascript\">\nwindow.variablesForComment={\"IsNeedLogin\":true,\"isDisplayCommentButton\":true,"), preview);
		assertTrue(preview.contains("\"CommitUrl\":\"/front/comment/commit\",\"CommentListUrl\":\"/front/comment/list?ContentID=1&SiteID=1&CatalogID=1\""), preview);
		assertTrue(preview.contains("<div id=\"CommentList\" data-url=\"/front/comment/list?ContentID=1&SiteID=1&CatalogID=1\">"), preview);
		// The published output instead ends in an SSI include of the per-content file
		// comment_<ContentID>.shtml.
		String published = run("cms:comment", "Site.ID=1", "ContentID=1", "FrontAppContext=/front/");
		assertTrue(published.endsWith("</script>\n<!--#include virtual=\"/include/front/comment_1.shtml\"-->"), published);
		sql("insert into ZCContent (ID, SiteID, CatalogID, CatalogInnerCode, ContentTypeID, Title) values (2, 1, 1, '0001', 'Article', 'Next')");
		// Each content item gets its own include file, so rendering content 2 leaves content 1's
		// file unchanged.
		run("cms:comment", "Site.ID=1", "ContentID=2", "FrontAppContext=/front/");
		assertTrue(Files.readString(Path.of(ROOT, "wwwroot/pc/demo/include/front/comment_1.shtml")).contains("ContentID=1&"));
		assertTrue(Files.readString(Path.of(ROOT, "wwwroot/pc/demo/include/front/comment_2.shtml")).contains("ContentID=2&"));
		// With CommentEnable=N on the catalog, the tag writes nothing at all.
		sql("update ZCCatalog set ConfigProps='CommentEnable=N'");
		assertEquals("", run("cms:comment", "Site.ID=1", "ContentID=1"));
		CommentTemplateEditorTool tool = new CommentTemplateEditorTool();
		// Both the editor tool's config page and its icon must be existing UI resources.
		assertTrue(new UIResourceFile(tool.getConfigURL()).exists() && new UIResourceFile(tool.getIcon()).exists());
	}

	@Test
	public void listTagsPageAndFollowReplies() throws Exception {
		site("CommentVerify=N");
		// Even with no comments, the list carries one placeholder row whose ID is null.
		assertTrue(run("cms:commentlist", "Site.ID=1", "contentID=1").contains("\"pageTotal\":0,\"data\":[{\"ID\":null,"));
		comment(1, 1, "0001", "Y", null);
		comment(2, 1, "0001", "Y", null);
		// Comment 3 is unverified (X) and refers to comments 1 and 2.
		comment(3, 1, "0001", "X", "1,2");
		// pageTotal counts all three rows, the unverified one included. With pagesize 2, page 2
		// holds the single remaining row, comment 1.
		assertTrue(run("cms:commentlist", "Site.ID=1", "Catalog.ID=1", "contentID=1", "pagesize=2", "PageIndex=2").matches(
				"\\{\"item\":\"Comment\",\"pageTotal\":3,\"data\":\\[\\{\"ID\":1,[^\\]]*\\]\\}"));
		// The reply tag expands comment 3's referer list into comments 1 and 2, in that order.
		assertTrue(run("cms:commentreply", "Comment.ID=3").matches("\\{\"item\":\"CommentReply\",\"pageTotal\":0,\"data\":\\[\\{\"ID\":1,.*\\{\"ID\":2,.*"));
	}

	@Test
	public void hotContentRanksByCommentCountWithinScope() throws Exception {
		site("");
		sql("insert into ZCContent (ID, SiteID, CatalogID, CatalogInnerCode, ContentTypeID, Title) values (2, 1, 2, '0002', 'Article', 'A rather long title here')");
		// Content 1 has 2 comments and content 2 has 5; the ranking reads these statistics rows,
		// not ZCComment.
		sql("insert into ZCCommentStatistics (ID, SiteID, CatalogID, CatalogType, ContentID, CommentCount, AddUser, AddTime) values"
				+ " (1, 1, 1, 'Article', 1, 2, 'u', current_timestamp), (2, 1, 2, 'Article', 2, 5, 'u', current_timestamp)");
		String site = run("cms:hotcontent", "Site.ID=1", "count=5", "titlesize=6");
		// Content 2 (5 comments) ranks above content 1 (2). titlesize=6 cuts the long title to its
		// first six characters plus "...", while "Hello" stays whole.
		assertTrue(site.matches(".*\"data\":\\[\\{\"ID\":2,.*\"Title\":\"A rath...\".*\\{\"ID\":1,.*\"Title\":\"Hello\".*"), site);
		// listType=catalog limits the ranking to catalog 1, so only content 1 remains.
		assertTrue(run("cms:hotcontent", "Site.ID=1", "Catalog.ID=1", "listType=catalog").matches(".*\"data\":\\[\\{\"ID\":1,[^\\]]*\\]\\}"));
		// Site 2 has no statistics rows, so its list is empty.
		assertTrue(run("cms:hotcontent", "Site.ID=2").contains("\"data\":[]"));
	}

	@Test
	public void siteCreateCopiesFacesAndSiteDeleteRemovesData() {
		site("");
		User.login("admin", null);
		ZCSite site = new ZCSite();
		site.setID(1);
		site.fill();
		Transaction tran = new Transaction();
		// onSiteCreate only queues work on tran, so ZCFace stays empty until the commit below.
		user().onSiteCreate(site, tran);
		assertEquals(0, query("select * from ZCFace").getRowCount());
		tran.commit();
		// After the commit, six default face GIFs exist under the site's resource folder, and six
		// named faces exist in ZCFace for site 1.
		for (String face : new String[] { "laugh", "cry", "angry", "boring", "happy", "question" }) {
			assertTrue(new File(ROOT + "/resource/demo/upload/comment/images/faces/" + face + ".gif").exists(), face);
		}
		assertEquals(6, query("select * from ZCFace where SiteID=1 and FaceName is not null").getRowCount());
		comment(1, 1, "0001", "Y", null);
		// The same Transaction is reused after its first commit. Deleting site 1 removes both its
		// faces and its comments.
		user().onSiteDelete(site, tran);
		tran.commit();
		assertEquals(0, query("select ID from ZCFace union all select ID from ZCComment").getRowCount());
	}

	@Test
	public void exportedSiteImportsIntoAnotherWithNewIDs() throws Exception {
		site("");
		comment(100, 1, "0001", "Y", null);
		sql("insert into ZCCommentStatistics (ID, SiteID, CatalogID, CatalogInnerCode, CatalogType, ContentID, CommentCount, AddUser, AddTime) values (100, 1, 1, '0001', 'Article', 1, 1, 'u', current_timestamp)");
		sql("insert into ZCFace (ID, SiteID, FaceName, AddUser, AddTime) values (100, 1, 'happy', 'u', current_timestamp)");
		// Deletes any file left from an earlier run, because writeToBraf seeks to the end and
		// appends, so old blocks would be imported again.
		File file = new File("target/site1.dat");
		file.delete();
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			user().onDataExport(1, braf);
			Mapx<String, Mapx<String, String>> map = new Mapx<String, Mapx<String, String>>();
			// The old-to-new maps are keyed by Table.Column: site 1 becomes 2, catalog 1 becomes
			// 3, inner code 0001 becomes 0003, and content 1 becomes 4.
			for (String[] ids : new String[][] { { "ZCSite.ID", "1", "2" }, { "ZCCatalog.ID", "1", "3" }, { "ZCCatalog.InnerCode", "0001", "0003" },
					{ "ZCContent.ID", "1", "4" } }) {
				map.put(ids[0], new Mapx<String, String>());
				map.get(ids[0]).put(ids[1], ids[2]);
			}
			Transaction tran = new Transaction();
			// Seeks back to the start of the file and hands the rows of each block to onDataImport
			// with the maps.
			CoreDataUserBL.importFromBraf(user(), braf, map, tran);
			// commit returns false on failure, and the transaction's exception message is shown
			// then.
			assertTrue(tran.commit(), tran.getExceptionMessage());
		}
		// The imported comment is the row other than ID 100, so it received a new ID, and its
		// site, catalog, inner code and content all come from the maps.
		assertEquals("2|3|0003|4", query("select SiteID||'|'||CatalogID||'|'||CatalogInnerCode||'|'||RelaID R from ZCComment where ID<>100").getString(0, "R"));
		assertEquals("2|3|0003|4", query("select SiteID||'|'||CatalogID||'|'||CatalogInnerCode||'|'||ContentID R from ZCCommentStatistics where ID<>100").getString(0, "R"));
		assertEquals(1, query("select * from ZCFace where SiteID=2 and ID<>100").getRowCount());
	}

	@Test
	public void catalogDeleteAndMoveKeepCommentsInStep() {
		site("");
		comment(1, 1, "0001", "Y", null);
		// Comment 2 lies in a child catalog of 0001 (inner code 00010005), and comment 3 lies in
		// an unrelated catalog, 0007.
		comment(2, 5, "00010005", "Y", null);
		comment(3, 7, "0007", "Y", null);
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(1);
		catalog.fill();
		// The catalog object already carries its new inner code; the old code 0001 is passed to
		// onCatalogMove separately.
		catalog.setInnerCode("0002");
		Transaction tran = new Transaction();
		user().onCatalogMove(catalog, "0001", tran);
		tran.commit();
		// The move rewrites the 0001 prefix, so 00010005 becomes 00020005, and leaves 0007
		// unchanged.
		assertEquals("0002,00020005,0007", query("select group_concat(CatalogInnerCode order by ID) C from ZCComment").getString(0, "C"));
		// Deleting the catalog also removes comment 2 of its child catalog, leaving only comment
		// 3.
		user().onCatalogDelete(catalog, tran);
		tran.commit();
		assertEquals("3", query("select ID from ZCComment").getString(0, "ID"));
	}
}
