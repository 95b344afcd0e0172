// Stand-in for the host: the one H2 connection, set by the system property host.db.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBUtil {
	private static Connection conn;

	/**
	 * Identifiers keep the case they are written in and match whatever case is used.
	 */
	public static synchronized Connection getConnection() {
		try {
			if (conn == null || conn.isClosed()) {
				String url = System.getProperty("host.db", "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1");
				conn = DriverManager.getConnection(url + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", "sa", "");
			}
			return conn;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The number of rows q selects (read whole, so that selects with repeated column names count too).
	 */
	public static int getCount(Q q) {
		return q.executeDataTable().getRowCount();
	}
}
