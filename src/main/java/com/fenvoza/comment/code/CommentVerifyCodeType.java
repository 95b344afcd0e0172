/*
 * Defines the fixed code list of comment review states under the type name CommentStatus: X not
 * reviewed, Y passed and N failed, plus an All item with its own label. Static helpers compare a
 * string against each code, case-sensitively and with null giving false. The queries in
 * CommentDataAPIMethod filter on VerifyFlag='Y', the value of PASSED.
 */
package com.fenvoza.comment.code;

import com.fenvoza.platform.FixedCodeType;

public class CommentVerifyCodeType extends FixedCodeType {
	public static final String ALL = "All";
	public static final String NOVERIFY = "X";
	public static final String PASSED = "Y";
	public static final String NOTPASSED = "N";

	public CommentVerifyCodeType() {
		super("CommentStatus", "@{Comment.CommentVerifyCodeTypeName}", false, false);
		addFixedItem(ALL, "@{Comment.CommentVerifyCodeTypeAllName}", null);
		addFixedItem(NOVERIFY, "@{Comment.CommentVerifyCodeTypeNoCheckName}", null);
		addFixedItem(PASSED, "@{Comment.CommentVerifyCodeTypeCheckSuccessName}", null);
		addFixedItem(NOTPASSED, "@{Comment.CommentVerifyCodeTypeCheckFaildName}", null);

	}

	public static boolean isNoVerify(String str) {
		return NOVERIFY.equals(str);
	}

	public static boolean isPassed(String str) {
		return PASSED.equals(str);
	}

	public static boolean isNotPassed(String str) {
		return NOTPASSED.equals(str);
	}

	public static boolean isAll(String str) {
		return ALL.equals(str);
	}
}
