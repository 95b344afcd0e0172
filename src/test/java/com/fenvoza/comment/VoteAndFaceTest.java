/*
 * Exercises support and oppose votes on comments, mood votes on faces and the face admin commands
 * through the fixture's run. Each call carries a client address with --ip or a user with --user.
 * Votes are checked both in the JSON replies and in the ZCComment, ZCFaceVote and ZCFaceVoteIP
 * rows they leave. Faces are checked through the admin grid, the stored image file, the sort order
 * and the vote rows removed along with a face.
 */
package com.fenvoza.comment;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.FileUtil;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Support and oppose votes, mood votes and their results, and face management.
 */
public class VoteAndFaceTest extends HostFixture {
	/**
	 * Inserts a face for site 1 whose FacePath is the upload path of <name>.gif; status Y or N
	 * enables or disables it, and order sets OrderFlag.
	 */
	private static void face(long id, String name, String status, long order) {
		sql("insert into ZCFace (ID, SiteID, FaceName, FacePath, OrderFlag, Status, AddUser, AddTime) values (?, 1, ?, ?, ?, ?, 'admin', current_timestamp)",
				id, name, "/upload/comment/images/faces/" + name + ".gif", order, status);
	}

	/**
	 * Casts one mood vote from the given address for faceID on Article content 1 in catalog 1.
	 */
	private static String vote(String ip, long faceID) throws Exception {
		return run("--ip", ip, "CommentFaceVote.add", "faceId=" + faceID, "CatalogID=1", "ContentID=1", "ContentType=Article");
	}

	@Test
	public void supportAndOpposeOncePerIP() throws Exception {
		site("");
		sql("insert into ZCComment (ID, RelaID, SiteID, Content, AddUserIP, Type, AddUser, AddTime) values (1, 1, 1, 'c', 'x', 'comment', 'u', current_timestamp)");
		// The reply names the page span to refresh, <ID>_SupportCount or <ID>_AntiCount.
		assertEquals("{\"CommSupport\":true,\"Span\":\"1_SupportCount\"}", run("--ip", "10.0.0.1", "comment/support", "ID=1", "Type=support"));
		run("--ip", "10.0.0.2", "comment/support", "ID=1", "Type=support");
		assertEquals("{\"CommSupport\":true,\"Span\":\"1_AntiCount\"}", run("--ip", "10.0.0.3", "comment/support", "ID=1", "Type=anti"));
		// The second address has already supported this comment, so its oppose vote is refused:
		// each address gets one vote, whichever kind.
		assertTrue(run("--ip", "10.0.0.2", "comment/support", "ID=1", "Type=anti").contains("already voted"));
		DataTable c = query("select SupporterCount, AntiCount, SupportAntiIP from ZCComment");
		// The voting addresses are kept in one text field, which starts with ';' and has a ';'
		// after each address, as in ;a;b;c;.
		assertEquals("2|1|;10.0.0.1;10.0.0.2;10.0.0.3;", c.getString(0, "SupporterCount") + "|" + c.getString(0, "AntiCount") + "|" + c.getString(0, "SupportAntiIP"));
	}

	@Test
	public void moodVotesRaiseTheFaceOncePerIPWhenLimited() throws Exception {
		site("");
		assertEquals("{\"Status\":true,\"Message\":\"Done\"}", vote("10.0.0.1", 7));
		vote("10.0.0.2", 7);
		assertTrue(vote("10.0.0.2", 7).contains("You have already voted"));
		// Face 7's two accepted votes are tallied in one ZCFaceVote row with VoteResult 2, and
		// each address is logged once in ZCFaceVoteIP; the repeated vote is not counted.
		assertEquals(2, query("select VoteResult from ZCFaceVote where FaceId=7").getLong(0, "VoteResult"));
		assertEquals(2, query("select * from ZCFaceVoteIP").getRowCount());
		// CommentFaceLimit=N on the catalog lifts the one-vote-per-address limit, so the repeated
		// vote is then accepted.
		sql("update ZCCatalog set ConfigProps='CommentFaceLimit=N'");
		assertTrue(vote("10.0.0.2", 7).contains("\"Status\":true"));
	}

	@Test
	public void faceVoteResultsListEveryEnabledFace() throws Exception {
		site("");
		face(7, "happy", "Y", 1);
		face(8, "sad", "Y", 2);
		face(9, "off", "N", 3);
		// Before any vote, each enabled face appears with VoteResult and Percent as the string
		// "0". Disabled face 9 is left out, and srcurl is FacePath without its leading slash.
		assertEquals("[{\"VoteResult\":\"0\",\"VoteMood\":\"happy\",\"faceId\":7,\"Percent\":\"0\",\"srcurl\":\"upload/comment/images/faces/happy.gif\"},"
				+ "{\"VoteResult\":\"0\",\"VoteMood\":\"sad\",\"faceId\":8,\"Percent\":\"0\",\"srcurl\":\"upload/comment/images/faces/sad.gif\"}]",
				run("comment/initFaceVote", "ContentID=1", "SiteID=1"));
		vote("10.0.0.1", 7);
		vote("10.0.0.2", 7);
		vote("10.0.0.3", 8);
		vote("10.0.0.4", 8);
		// After the votes, the values are numbers, and Percent is each face's share of all four
		// votes: 2 / 4 gives 50.0.
		assertEquals("[{\"VoteResult\":2,\"VoteMood\":\"happy\",\"faceId\":7,\"Percent\":50.0,\"srcurl\":\"upload/comment/images/faces/happy.gif\"},"
				+ "{\"VoteResult\":2,\"VoteMood\":\"sad\",\"faceId\":8,\"Percent\":50.0,\"srcurl\":\"upload/comment/images/faces/sad.gif\"}]",
				run("comment/initFaceVote", "ContentID=1", "SiteID=1"));
	}

	@Test
	public void facesAreAddedEditedSortedAndDeleted() throws Exception {
		site("");
		File gif = new File("target/smile.gif");
		// A file named .gif whose text is only the GIF signature is accepted as a face image.
		FileUtil.writeText(gif.getPath(), "GIF89a");
		assertEquals("{\"Status\":1,\"Message\":\"Done\"}", run("--user", "admin", "ZCFace.add", "SiteID=1", "faceName=Smile", "Status=Y", "File=" + gif.getPath()));
		// A second face with an existing name is refused.
		assertTrue(run("--user", "admin", "ZCFace.add", "SiteID=1", "faceName=Smile", "File=" + gif.getPath()).contains("Smile exists"));
		File script = new File("target/smile.php");
		FileUtil.writeText(script.getPath(), "<?php ?>");
		// The .php file fails the file-type check, and the same refusal is expected from both add
		// and edit.
		String refused = "{\"Status\":0,\"Message\":\"A face must be a GIF, JPG, JPEG, PNG or BMP image file\"}";
		assertEquals(refused, run("--user", "admin", "ZCFace.add", "SiteID=1", "faceName=Script", "File=" + script.getPath()));
		String grid = run("--user", "admin", "--site", "1", "ZCFace.bindGrid");
		assertTrue(grid.contains("\"total\":1") && grid.contains("\"FaceName\":\"Smile\"") && grid.contains("\"StatusName\":\"Enabled\""), grid);
		String path = query("select FacePath from ZCFace").getString(0, "FacePath");
		// FacePath is stored relative to the site's resource folder.
		assertTrue(new File(System.getProperty("host.root") + "/resource/demo" + path).exists(), path);
		long id = query("select ID from ZCFace").getLong(0, "ID");
		face(20, "a", "Y", 2);
		face(21, "b", "Y", 3);
		// An edit without a file only renames the face, here to Smiley.
		run("--user", "admin", "ZCFace.edit", "ID=" + id, "FaceName=Smiley");
		assertEquals(refused, run("--user", "admin", "ZCFace.edit", "SiteID=1", "ID=" + id, "FaceName=Bad", "File=" + script.getPath()));
		// Moving face 21 to OrderFlag 2 puts it ahead of face 20, and Smiley ends last.
		assertEquals("{\"Status\":1,\"Message\":\"Done\"}", run("--user", "admin", "ZCFace.sortColumn", "ID=21", "TargetOrderFlag=2"));
		DataTable faces = query("select FaceName from ZCFace order by OrderFlag");
		assertEquals("b,a,Smiley", faces.getString(0, "FaceName") + "," + faces.getString(1, "FaceName") + "," + faces.getString(2, "FaceName"));
		vote("10.0.0.1", 20);
		// Deleting faces 20 and 21 also removes face 20's vote tally and its address log rows.
		run("--user", "admin", "ZCFace.delete", "IDs=20,21");
		assertEquals(1, query("select * from ZCFace").getRowCount());
		assertEquals(0, query("select * from ZCFaceVote").getRowCount() + query("select * from ZCFaceVoteIP").getRowCount());
	}
}
