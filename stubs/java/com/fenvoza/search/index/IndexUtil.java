// Stand-in for the host: the text of HTML, through jsoup.
package com.fenvoza.search.index;

import org.jsoup.Jsoup;

public class IndexUtil {
	public static String getTextFromHtml(String html) {
		return Jsoup.parse(html).text();
	}
}
