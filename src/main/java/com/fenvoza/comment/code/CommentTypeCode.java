/*
 * Defines the fixed code list that tells an original comment from a reply. Static tests and
 * getters are provided; CommentAPIMethod uses isReply to choose its result messages after a
 * submit.
 */
package com.fenvoza.comment.code;

import com.fenvoza.platform.FixedCodeType;

public class CommentTypeCode extends FixedCodeType {
	public static String COMMENT = "comment";
	public static String REPLY = "reply";

	public CommentTypeCode() {
		super("CommentType", "@{Comment.CommentTypeCodeName}", false, false);
		addFixedItem(COMMENT, "@{Comment.CommentTypeCodeCommentTypeName}", null);
		addFixedItem(REPLY, "@{Comment.CommentTypeCodeReplyTypeName}", null);
	}

	/**
	 * Case-sensitive: "Comment" gives false, and null gives false because equals is called on the
	 * field.
	 */
	public static boolean isComment(String str) {
		return COMMENT.equals(str);
	}

	public static boolean isReply(String str) {
		return REPLY.equals(str);
	}

	public static String getCommentTypeCode() {
		return COMMENT;
	}

	public static String getReplyTypeCode() {
		return REPLY;
	}
}
