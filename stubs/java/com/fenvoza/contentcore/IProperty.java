// Stand-in for the host: a site, catalog or content property.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IProperty extends IExtendItem {
	String defaultValue();

	boolean validate(String value);
}
