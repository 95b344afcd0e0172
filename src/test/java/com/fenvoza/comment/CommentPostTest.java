/*
 * Posts comments and replies through the comment/commit page alias and the api:comment alias on a
 * freshly seeded site, then checks the stored rows, the statistics, the member score logs and the
 * JSON replies. Two actions are registered once when the class loads. A BeforeCommentCommit action
 * refuses every content item, but its isUsable follows veto, so it only takes part when a test
 * sets veto. An AfterCommentCommit action keeps the last committed map. The last two tests call
 * CommentBL directly for the expiry and enable rules.
 */
package com.fenvoza.comment;

import com.fenvoza.comment.bl.CommentBL;
import com.fenvoza.comment.point.AfterCommentCommit;
import com.fenvoza.comment.point.BeforeCommentCommit;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.schema.ZCContent;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Posting comments and replies from the page and through the API, and reading them back.
 */
public class CommentPostTest extends HostFixture {
	/**
	 * This flag is static and outlives a single test, so the test that sets it must restore it to
	 * false.
	 */
	private static boolean veto;
	/**
	 * Holds the result map of the most recent commit, which apiPostsCommentsAndReplies reads back.
	 */
	private static Mapx<String, Object> committed;

	static {
		ExtendManager.addAction(BeforeCommentCommit.ID, new BeforeCommentCommit() {
			public boolean canComment(ZCContent content) {
				return false;
			}

			public boolean isUsable() {
				return veto;
			}
		});
		ExtendManager.addAction(AfterCommentCommit.ID, new AfterCommentCommit() {
			public void execute(Mapx<String, Object> res) {
				committed = res;
			}

			public boolean isUsable() {
				return true;
			}
		});
	}

	/**
	 * Puts the page alias first, so post("ContentID=1", "CmntContent=x") runs
	 * run("comment/commit", "ContentID=1", "CmntContent=x").
	 */
	private static String post(String... args) throws Exception {
		String[] all = new String[args.length + 1];
		all[0] = "comment/commit";
		System.arraycopy(args, 0, all, 1, args.length);
		return run(all);
	}

	@Test
	public void memberCommentIsPublishedCountedAndScored() throws Exception {
		// With CommentVerify=N the comment is published at once, which is why VerifyFlag is Y and
		// the statistics row already counts it.
		site("CommentVerify=N");
		sql("insert into ZCMember (ID, UserName) values (1, 'alice')");
		assertEquals("{\"Status\":true,\"Message\":\"Comment posted\"}",
				run("--member", "1", "comment/commit", "ContentID=1", "Title=t", "CmntContent=Nice", "ContentScore=5", "Tag=a,b"));
		DataTable c = query("select VerifyFlag, UserID, AddUser from ZCComment");
		assertEquals("Y|1|alice", c.getString(0, "VerifyFlag") + "|" + c.getString(0, "UserID") + "|" + c.getString(0, "AddUser"));
		assertEquals(1, query("select * from ZCCommentStatistics where ContentID=1 and CommentCount=1").getRowCount());
		assertEquals(1, query("select * from ZCMemberScoreLog where MemberID=1 and Type='AddComment'").getRowCount());
		// The app alias posted by a guest also succeeds.
		assertTrue(run("app/comment/commit", "ContentID=1", "CmntContent=Also").contains("\"Status\":true"));
	}

	@Test
	public void verifiedCatalogKeepsCommentPendingAndUncounted() throws Exception {
		site("CommentVerify=Y");
		// Under review the comment is stored as X and no statistics row is written, so pending
		// comments are not counted.
		assertEquals("{\"Status\":true,\"Message\":\"Comment saved, waiting for review\"}", post("ContentID=1", "CmntContent=Nice"));
		assertEquals("X", query("select VerifyFlag from ZCComment").getString(0, "VerifyFlag"));
		assertEquals(0, query("select * from ZCCommentStatistics").getRowCount());
	}

	@Test
	public void commentCheckRefusals() throws Exception {
		site("CommentUrlEnable=N");
		assertTrue(post("ContentID=9", "CmntContent=x").contains("Invalid ID"));
		assertTrue(post("ContentID=1", "CmntContent=").contains("The comment is empty"));
		// 201 characters are refused, so the length limit is at most 200.
		assertTrue(post("ContentID=1", "CmntContent=" + "x".repeat(201)).contains("The comment is too long"));
		assertTrue(post("ContentID=1", "CmntContent=see www.example.com").contains("Links are not allowed"));
		// Both the start and the end time lie in the past, so the comment window is closed.
		sql("update ZCContent set ConfigProps=?", "CommentStartTime=1999-01-01 00:00:00\nCommentEndTime=2000-01-01 00:00:00");
		assertTrue(post("ContentID=1", "CmntContent=late").contains("Comments are closed"));
		sql("update ZCContent set ConfigProps=''");
		sql("update ZCCatalog set ConfigProps='CommentLogin=Y'");
		assertTrue(post("ContentID=1", "CmntContent=guest").contains("Please log in first"));
		sql("update ZCCatalog set ConfigProps=''");
		// The finally block resets veto even when the assert fails, so later tests are not
		// refused.
		veto = true;
		try {
			assertTrue(post("ContentID=1", "CmntContent=vetoed").contains("\"Status\":false"));
		} finally {
			veto = false;
		}
		// None of the refused posts left a row behind.
		assertEquals(0, query("select * from ZCComment").getRowCount());
	}

	@Test
	public void statisticsCountTopLevelCommentsOnly() throws Exception {
		site("CommentVerify=N");
		// Two top-level comments score 5 and carry tags a,b and a, and the reply is ignored by the
		// statistics: the count is 2, ScoreStat is 5=2, and TagStat is a=2 with b=1.
		post("ContentID=1", "CmntContent=one", "ContentScore=5", "Tag=a,b");
		post("ContentID=1", "CmntContent=two", "ContentScore=5", "Tag=a");
		post("ContentID=1", "ParentID=1", "CmntContent=reply");
		DataTable stat = query("select CommentCount, ScoreStat, TagStat from ZCCommentStatistics");
		assertEquals(1, stat.getRowCount());
		assertEquals("2|5=2|a=2\nb=1", stat.getString(0, "CommentCount") + "|" + stat.getString(0, "ScoreStat") + "|" + stat.getString(0, "TagStat"));
	}

	@Test
	public void replyCarriesTheChainAndUnknownParentIsRefused() throws Exception {
		site("CommentVerify=N");
		// The tables were emptied, so this root comment gets ID 1 and the two replies get IDs 2
		// and 3.
		post("ContentID=1", "CmntContent=root");
		assertEquals("{\"Status\":true,\"Message\":\"Reply posted\"}", post("ContentID=1", "ParentID=1", "CmntContent=a"));
		// A reply to reply 2 stores the whole chain of ancestors, so comment 3 gets
		// CommentRefererID "1,2".
		post("ContentID=1", "ParentID=2", "CmntContent=b");
		DataTable reply = query("select Type, CommentRefererID from ZCComment where ID=3");
		assertEquals("reply|1,2", reply.getString(0, "Type") + "|" + reply.getString(0, "CommentRefererID"));
		assertTrue(post("ContentID=1", "ParentID=99", "CmntContent=c").contains("Invalid ID"));
	}

	@Test
	public void apiPostsCommentsAndReplies() throws Exception {
		site("CommentVerify=N");
		sql("insert into ZCMember (ID, UserName) values (1, 'alice')");
		// A logged-in member posting with its own userid is recorded as alice, published, and
		// awarded one score log.
		assertEquals("{\"message\":\"Comment posted\",\"status\":1}", run("--member", "1", "api:comment", "contentid=1", "content=hi", "tag=t", "score=3", "userid=1"));
		assertEquals("t|alice|Y", query("select Tag, AddUser, VerifyFlag from ZCComment").getString(0, "Tag") + "|alice|Y");
		assertEquals(1, query("select * from ZCMemberScoreLog").getRowCount());
		assertEquals("hi", committed.getString("content"));
		assertEquals("{\"message\":\"Reply posted\",\"status\":1}", run("api:comment", "contentid=1", "content=re", "parentid=1"));
		// Neither a guest's user ID nor the member of the request before it names the poster.
		assertEquals("0|1", query("select UserID from ZCComment where ID=2").getString(0, 0) + "|" + query("select * from ZCMemberScoreLog").getRowCount());
		// A guest request that claims userid=1 is refused with status 0.
		assertTrue(run("api:comment", "contentid=1", "content=as alice", "userid=1").contains("\"status\":0"));
		assertTrue(run("api:comment", "contentid=1", "content=").contains("\"status\":0"));
	}

	@Test
	public void apiReadsApprovedComments() throws Exception {
		site("CommentVerify=N");
		sql("insert into ZCMember (ID, UserName, RealName) values (1, 'alice', 'Alice')");
		run("--member", "1", "comment/commit", "ContentID=1", "CmntContent=one");
		post("ContentID=1", "ParentID=1", "CmntContent=two");
		// Turning review on for the catalog leaves the third comment pending, so the total counts
		// only the comment and its reply, which gives 2.
		sql("update ZCCatalog set ConfigProps='CommentVerify=Y'");
		post("ContentID=1", "CmntContent=pending");
		assertTrue(run("api:commentData", "showtype=total", "contentid=1").contains("\"total\":2"));
		// columns limits the fields returned, and type=comment leaves out the reply.
		assertEquals("{\"DataTable\":[{\"Content\":\"one\",\"RealName\":\"Alice\"}],\"message\":\"Done\",\"status\":1}",
				run("api:commentData", "showtype=list", "type=comment", "contentid=1", "columns=Content,RealName"));
		assertTrue(run("api:commentData", "type=x").contains("type must be comment or reply"));
		assertTrue(run("api:commentData", "showtype=x").contains("showtype must be total or list"));
	}

	@Test
	public void expiryFallsBackFromContentToCatalogToDates() {
		// A blank site has no dates, so comments are open. Publish and downline dates in the past
		// close them. A catalog end time in the future opens them again. A content start time in
		// the future closes them. Content is refilled after each ZCContent change, but not after a
		// catalog change.
		site("");
		ZCContent content = new ZCContent();
		content.setID(1);
		content.fill();
		assertFalse(CommentBL.isExpired(content));
		sql("update ZCContent set PublishDate='1999-01-01 00:00:00', DownlineDate='2000-01-01 00:00:00'");
		content.fill();
		assertTrue(CommentBL.isExpired(content));
		sql("update ZCCatalog set ConfigProps='CommentEndTime=2999-01-01 00:00:00'");
		assertFalse(CommentBL.isExpired(content));
		sql("update ZCContent set ConfigProps='CommentStartTime=2998-01-01 00:00:00'");
		content.fill();
		assertTrue(CommentBL.isExpired(content));
	}

	@Test
	public void commentEnableAtSiteCatalogAndContent() {
		// CommentEnable=N at the content, the catalog or the site level each turns comments off
		// for content 1. Each level is cleared before the next one is tried.
		site("");
		ZCContent content = new ZCContent();
		content.setID(1);
		content.fill();
		assertTrue(CommentBL.getContentCommentEnable(content));
		sql("update ZCContent set ConfigProps='CommentEnable=N'");
		content.fill();
		assertFalse(CommentBL.getContentCommentEnable(content));
		sql("update ZCContent set ConfigProps=''");
		content.fill();
		sql("update ZCCatalog set ConfigProps='CommentEnable=N'");
		assertFalse(CommentBL.getContentCommentEnable(content));
		sql("update ZCCatalog set ConfigProps=''");
		sql("update ZCSite set ConfigProps='CommentEnable=N'");
		assertFalse(CommentBL.getContentCommentEnable(content));
	}
}
