// Stand-in for the host: one attribute a tag declares.
package com.fenvoza.framework.template;

public class TagAttr {
	/**
	 * The host lists a tag's attributes in its template editor; this stand-in has no editor.
	 */
	public TagAttr(String name, boolean mandatory, int dataType, String description) {
	}
}
