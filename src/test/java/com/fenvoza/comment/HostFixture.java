/*
 * Shared base of the comment tests. Before each test it starts the example host and deletes every
 * row from the tables in TABLES. Its helpers run SQL in a committed transaction, fetch a query,
 * call host aliases and seed one site, one catalog and one content item.
 */
package com.fenvoza.comment;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.host.ExampleHost;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the example host on an in-memory database and empties its tables before each test.
 */
public abstract class HostFixture {
	/**
	 * These are the tables the tests write to; any table left out of this list keeps its rows
	 * between tests.
	 */
	private static final String[] TABLES = { "ZCComment", "ZCCommentStatistics", "ZCFace", "ZCFaceVote", "ZCFaceVoteIP", "ZCSite", "ZCCatalog",
			"ZCContent", "ZCMember", "ZCMemberScoreLog", "ZCBadWord", "ZDMaxNo" };

	@BeforeEach
	public void startHost() throws Exception {
		ExampleHost.start();
		for (String table : TABLES) {
			sql("delete from " + table);
		}
	}

	/**
	 * Each statement runs in its own transaction. A failed commit throws with the transaction's
	 * message, so a bad seed fails the test at once rather than at a later assert.
	 */
	protected static void sql(String sql, Object... params) {
		Transaction tran = new Transaction();
		tran.add(new Q(sql, params));
		if (!tran.commit()) {
			throw new IllegalStateException(tran.getExceptionMessage());
		}
	}

	/**
	 * Reads without a transaction and returns the fetched rows.
	 */
	protected static DataTable query(String sql, Object... params) {
		return new Q(sql, params).fetch();
	}

	protected static String run(String... args) throws Exception {
		return ExampleHost.run(args);
	}

	/**
	 * Site 1 (path demo), catalog 1 (inner code 0001) with the given ConfigProps, and content 1 in it.
	 */
	protected static void site(String catalogProps) {
		// The IDs are fixed at 1, which is what asserts such as ContentID=1 and the
		// /preview/demo/0001/1.shtml link rely on.
		sql("insert into ZCSite (ID, Name, Path, URL, Language) values (1, 'Demo', 'demo', 'http://localhost/demo/', 'en')");
		sql("insert into ZCCatalog (ID, SiteID, Name, InnerCode, ContentType, ConfigProps) values (1, 1, 'News', '0001', 'Article', ?)", catalogProps);
		sql("insert into ZCContent (ID, SiteID, CatalogID, CatalogInnerCode, ContentTypeID, Title) values (1, 1, 1, '0001', 'Article', 'Hello')");
	}
}
