// Stand-in for the host: an item that a plugin registers with a host service.
package com.fenvoza.framework.extend;

public interface IExtendItem {
	String getExtendItemID();

	String getExtendItemName();
}
