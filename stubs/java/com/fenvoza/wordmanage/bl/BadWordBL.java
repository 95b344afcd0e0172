// Stand-in for the host: the bad words of a site (table ZCBadWord), each with a priority; a
// priority level covers the words whose priority is at most that level.
package com.fenvoza.wordmanage.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BadWordBL {
	private static List<String> words(long siteID, String priority) {
		Q q = new Q("select Word from ZCBadWord where SiteID=?", siteID);
		if (priority != null) {
			q.append(" and Priority<=?", Long.parseLong(priority.trim()));
		}
		List<String> list = new ArrayList<String>();
		for (DataRow dr : q.append(" order by length(Word) desc").fetch()) {
			list.add(dr.getString("Word"));
		}
		return list;
	}

	/**
	 * Replaces each word the priority covers with the replacement.
	 */
	public static String dealContent(String content, long siteID, String priority, String replacement) {
		if (content == null || StringUtil.isNull(priority)) {
			return content;
		}
		for (String word : words(siteID, priority)) {
			content = content.replace(word, replacement);
		}
		return content;
	}

	/**
	 * Masks each word the priority covers with as many asterisks; no priority masks nothing.
	 */
	public static String dealBadWords(String content, long siteID, String priority) {
		if (content == null || StringUtil.isNull(priority)) {
			return content;
		}
		for (String word : words(siteID, priority)) {
			content = content.replace(word, "*".repeat(word.length()));
		}
		return content;
	}

	/**
	 * The words found, comma-separated; "" when none.
	 */
	public static String checkBadWord(String content, long siteID) {
		List<String> found = new ArrayList<String>();
		for (String word : words(siteID, null)) {
			if (content != null && content.contains(word)) {
				found.add(word);
			}
		}
		return String.join(",", found);
	}
}
