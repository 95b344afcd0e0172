// Stand-in for the host: one attribute a tag declares.
package com.fenvoza.framework.template;

public class TagAttr {
	private final String name;

	public TagAttr(String name, boolean mandatory, int dataType, String description) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
