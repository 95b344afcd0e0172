// Stand-in for the host: the registered properties.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.extend.ExtendManager;

public class PropertyService {
	public static final String ID = "PropertyService";
	private static final PropertyService instance = new PropertyService();

	public static PropertyService getInstance() {
		return instance;
	}

	public Object get(String id) {
		return ExtendManager.getItems(ID).get(id);
	}
}
