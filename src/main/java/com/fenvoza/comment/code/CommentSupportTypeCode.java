/*
 * Defines the fixed code list for voting for or against a comment. Static helpers test a string
 * against each code and return the code values.
 */
package com.fenvoza.comment.code;

import com.fenvoza.platform.FixedCodeType;

public class CommentSupportTypeCode extends FixedCodeType {
	public static final String SUPPORT = "support";
	public static final String ANTI = "anti";

	public CommentSupportTypeCode() {
		super("CommentSupportType", "@{Comment.CommentSupportType}", false, false);
		addFixedItem(SUPPORT, "@{Comment.Support}", null);
		addFixedItem(ANTI, "@{Comment.Anti}", null);
	}

	/**
	 * The comparison is case-sensitive, and a null argument gives false because equals is called
	 * on the constant.
	 */
	public static boolean isSupport(String str) {
		return SUPPORT.equals(str);
	}

	public static boolean isAnti(String str) {
		return ANTI.equals(str);
	}

	public static String getSupportCode() {
		return SUPPORT;
	}

	public static String getAntiCode() {
		return ANTI;
	}
}
