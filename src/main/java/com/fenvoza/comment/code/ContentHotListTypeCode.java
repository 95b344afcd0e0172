/*
 * Defines the fixed code list for the scope of a content hot list, either site-wide or per
 * catalog. It provides static tests and getters for the two codes.
 */
package com.fenvoza.comment.code;

import com.fenvoza.platform.FixedCodeType;

public class ContentHotListTypeCode extends FixedCodeType {
	public static String SITE = "site";
	public static String CATALOG = "catalog";
	public ContentHotListTypeCode() {
		super("ContentHotListType", "@{Comment.ContentHotListTypeCodeName}", false, false);
		addFixedItem(SITE, "@{Comment.ContentHotListTypeCodeSiteName}", null);
		addFixedItem(CATALOG, "@{Comment.ContentHotListTypeCodeCatalogName}", null);
	}
	/**
	 * Case-sensitive, and null gives false because equals is called on the field.
	 */
	public static boolean isSite(String str) {
		return SITE.equals(str);
	}

	public static boolean isCatalog(String str) {
		return CATALOG.equals(str);
	}
	public static String getSiteCode() {
		return SITE;
	}

	public static String getCatalogCode() {
		return CATALOG;
	}
}
