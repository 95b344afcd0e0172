// Stand-in for the host: a privilege granted per catalog.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ICatalogPrivItem extends IExtendItem {
	String getContentType();

	boolean isContentPriv();
}
