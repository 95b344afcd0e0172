// Stand-in for the host: the base of a method of the host's API, with the params and outputs it declares.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAPIMethod implements IExtendItem {
	private final List<String> params = new ArrayList<String>();
	private final List<String> outputs = new ArrayList<String>();

	public void addParam(String name, String description, int dataType, boolean allowNull) {
		params.add(name);
	}

	public void addOutput(String parent, String name, int dataType, boolean allowNull, String description) {
		outputs.add(parent.isEmpty() ? name : parent + "." + name);
	}

	public List<String> getParams() {
		return params;
	}

	public List<String> getOutputs() {
		return outputs;
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
