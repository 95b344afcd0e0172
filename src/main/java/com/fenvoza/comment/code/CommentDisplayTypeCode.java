/*
 * Registers a fixed code list of three comment display styles (word, star and mood), each labeled
 * by a localization key. The string constants are the code values themselves.
 */
package com.fenvoza.comment.code;

import com.fenvoza.platform.FixedCodeType;

public class CommentDisplayTypeCode extends FixedCodeType {
	/**
	 * The code type name passed to the superclass, which other code can use to refer to this list.
	 */
	public static final String ID = "CommentDisplayType";
	public static final String WORD = "word";
	public static final String STAR = "star";
	public static final String MOOD = "mood";

	public CommentDisplayTypeCode() {
		super(ID, "@{Comment.CommentDisplayType}", false, false);
		addFixedItem(WORD, "@{Comment.CommentDisplayType.Word}", null);
		addFixedItem(STAR, "@{Comment.CommentDisplayType.Star}", null);
		addFixedItem(MOOD, "@{Comment.CommentDisplayType.Mood}", null);
	}
}
