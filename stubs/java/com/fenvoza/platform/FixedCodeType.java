// Stand-in for the host: a code type with a fixed list of codes.
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public abstract class FixedCodeType implements IExtendItem {
	private final String codeType;
	private final String name;
	private final Mapx<String, String> items = new Mapx<String, String>();

	public FixedCodeType(String codeType, String name, boolean allowAdd, boolean multiLevel) {
		this.codeType = codeType;
		this.name = name;
	}

	public void addFixedItem(String code, String name, String icon) {
		items.put(code, name);
	}

	/**
	 * Code to name.
	 */
	public Mapx<String, String> getItems() {
		return items;
	}

	public String getExtendItemID() {
		return codeType;
	}

	public String getExtendItemName() {
		return name;
	}
}
