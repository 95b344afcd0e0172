// Stand-in for the host: the privileges of a back-end menu.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractMenuPriv implements IExtendItem {
	private final String menuID;
	private final String name;

	public AbstractMenuPriv(String menuID, String name) {
		this.menuID = menuID;
		this.name = name;
	}

	/**
	 * The host shows a menu's items in its privilege editor; this stand-in has no editor.
	 */
	public void addItem(String id, String name) {
	}

	public String getExtendItemID() {
		return menuID;
	}

	public String getExtendItemName() {
		return name;
	}
}
