/*
 * Seeds five comments on content 1 in catalog 1 and reads them back through the count aliases, the
 * list page, the CommentList data sources and the JSON list aliases. Each test starts again from
 * the same seed, so totals such as 4 comments by 3 people hold in every test.
 */
package com.fenvoza.comment;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Comment counts, the list page and its data sources, and the JSON lists.
 */
public class CommentReadTest extends HostFixture {
	/**
	 * The type is comment when referer is null and reply otherwise. UserID is the length of the
	 * user name, so bob gets 3 and dave gets 4, and names of equal length share an ID.
	 */
	private static void comment(long id, String verifyFlag, String user, String content, String referer) {
		sql("insert into ZCComment (ID, RelaID, CatalogID, CatalogInnerCode, CatalogType, SiteID, Content, AddUserIP, VerifyFlag, Type, CommentRefererID, UserID, AddUser, AddTime)"
				+ " values (?, 1, 1, '0001', 'Article', 1, ?, '127.0.0.1', ?, ?, ?, ?, ?, current_timestamp)", id, content, verifyFlag,
				referer == null ? "comment" : "reply", referer, user.length(), user);
	}

	/**
	 * Approved 1 (bob), 2 (anonymous, with a bad word), 3 (bob), 5 (a reply to 1 and 3); 4 pending.
	 */
	private static void comments(String catalogProps) {
		site(catalogProps);
		// Registers darn as a bad word for site 1, which comment 2 contains.
		sql("insert into ZCBadWord (ID, SiteID, Word, Priority) values (1, 1, 'darn', 1)");
		comment(1, "Y", "bob", "first", null);
		comment(2, "Y", "_fenvoza_anonymous_", "oh darn", null);
		comment(3, "Y", "bob", "third", null);
		comment(4, "X", "carol", "pending", null);
		comment(5, "Y", "dave", "reply", "1,3");
	}

	/**
	 * Puts the five fixed site, type, content and catalog arguments first and then the caller's
	 * values, so getData("PageSize=10") runs with six arguments.
	 */
	private static String getData(String... values) throws Exception {
		String[] args = new String[values.length + 5];
		System.arraycopy(new String[] { "CommentList.getData", "Site.ID=1", "ContentType=Article", "ContentID=1", "Catalog.ID=1" }, 0, args, 0, 5);
		System.arraycopy(values, 0, args, 5, values.length);
		return run(args);
	}

	@Test
	public void countsApprovedCommentsAndPeople() throws Exception {
		comments("");
		// Four comments are approved (1, 2, 3 and 5), and they come from bob twice, the anonymous
		// user and dave, which gives 3 people. Pending comment 4 is left out.
		assertEquals("{\"PersonTotal\":3,\"CommentTotal\":4}", run("comment/count", "contentid=1"));
		assertEquals("{\"PersonTotal\":3,\"CommentTotal\":4}", run("app/comment/count", "contentid=1"));
		// Content without comments returns a plain 0 instead of the JSON object.
		assertEquals("0", run("comment/count", "contentid=9"));
	}

	@Test
	public void listPageShowsTotalsLinkAndCatalog() throws Exception {
		comments("");
		String page = run("comment/list", "ContentID=1");
		// The link is built from the site path demo, the catalog inner code 0001 and content ID 1.
		assertTrue(page.contains("<a href=\"/preview/demo/0001/1.shtml\">Hello</a>"), page);
		assertTrue(page.contains("News: 4 comments by 3 people"), page);
		assertTrue(page.contains("action=\"/comment/commit\""), page);
	}

	@Test
	public void getDataFiltersMasksLabelsAndPages() throws Exception {
		// With CommentRLSWord=Y the bad word is masked, and the anonymous user name is shown as
		// Anonymous.
		comments("CommentVerify=Y\nCommentRLSWord=Y");
		String verified = getData("PageSize=10");
		assertTrue(verified.contains("\"Content\":\"oh *****\""), verified);
		assertTrue(verified.contains("\"AddUser\":\"Anonymous\""), verified);
		assertTrue(!verified.contains("pending"), verified);
		// Rows come in descending ID order, so the second page of size 2 holds IDs 2 and then 1.
		assertTrue(getData("PageSize=2", "PageIndex=2").matches("\\[\\{\"ID\":2,.*\\{\"ID\":1,.*"));
		sql("update ZCCatalog set ConfigProps='CommentVerify=N'");
		String unverified = getData("PageSize=10");
		// Replacing the catalog props turns both review and masking off, so the pending comment
		// and the unmasked word both appear.
		assertTrue(unverified.contains("pending") && unverified.contains("oh darn"), unverified);
		sql("delete from ZCComment");
		// An empty result still returns one placeholder row with a null ID and a no-comments text.
		assertTrue(getData().matches("\\[\\{\"ID\":null,.*\"Content\":\"No comments yet\".*"));
	}

	@Test
	public void referDataListsTheRepliedChain() throws Exception {
		comments("");
		String chain = run("CommentList.getReferData", "Catalog.ID=1", "data.ID=5");
		// Reply 5 refers to "1,3", so the chain lists comments 1 and 3 in that order and skips 2.
		assertTrue(chain.matches("\\[\\{\"ID\":1,.*\\{\"ID\":3,.*") && !chain.contains("\"ID\":2,"), chain);
	}

	@Test
	public void jsonListsByRelaID() throws Exception {
		comments("");
		// PageSize=1 returns one comment, the newest one (ID 5), while total still counts all 4
		// approved comments.
		String list = run("comment/getlistbyrelaid", "RelaID=1", "CatalogID=1", "PageSize=1", "VarName=v");
		assertTrue(list.startsWith("v={\"result\":\"true\",\"total\":4,\"comments\":[{\"ID\":5,"), list);
		// When the ID is invalid, the supplied VarName is not echoed back and the default
		// commentlistjson variable is used.
		assertEquals("commentlistjson={\"result\":\"false\",\"message\":\"Invalid ID\"}", run("comment/getlistbyrelaid", "RelaID=0", "CatalogID=1",
				"VarName=a;alert(1)"));
		// The Message field carries the list as an escaped JSON string.
		assertTrue(run("Comment.bindListByRelaID", "RelaID=1", "CatalogID=1").startsWith("{\"Status\":1,\"Message\":\"{\\\"total\\\":4,"));
		assertTrue(run("Comment.bindListByRelaID", "RelaID=1", "CatalogID=0").contains("Invalid ID"));
	}
}
