/*
 * Defines a property that holds a date-time text under the key CommentStartTime. The static
 * getValue looks that key up in a ConfigProps text through PropertyUtil and parses it with
 * DateUtil, giving null when the text is not a date-time.
 */
package com.fenvoza.comment.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

public class CommentStartTime extends AbstractProperty {
	public static final String ID = "CommentStartTime";

	public CommentStartTime() {

	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Comment.CommentStartTime}";
	}

	/**
	 * Accepts any text, so a malformed value can still be saved; getValue then gives null for it
	 * instead of failing.
	 */
	public boolean validate(String value) {
		return true;
	}
	
	public String defaultValue()
	{
		return "";
	}

	public static Date getValue(String props) {
		String v = PropertyUtil.getValue(props, ID);
		if (!DateUtil.isDateTime(v)) return null;
		return DateUtil.parseDateTime(v);
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 7;
	}

}
