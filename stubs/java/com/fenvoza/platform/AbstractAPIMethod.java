// Stand-in for the host: the base of a method of the host's API.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

public abstract class AbstractAPIMethod implements IExtendItem {
	/**
	 * The host lists declared params and outputs in its API documents; this stand-in has none.
	 */
	public void addParam(String name, String description, int dataType, boolean allowNull) {
	}

	public void addOutput(String parent, String name, int dataType, boolean allowNull, String description) {
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
