// Stand-in for the host: a zhtml page being drawn, into which extension actions include fragments.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.ui.resource.UIResourceFile;

public class ZhtmlContext {
	private final Mapx<String, Object> request;
	private final StringBuilder out = new StringBuilder();

	public ZhtmlContext(Mapx<String, Object> request) {
		this.request = request;
	}

	public Mapx<String, Object> getRequest() {
		return request;
	}

	/**
	 * Writes the text of the plugin's UI file.
	 */
	public void include(String path) {
		out.append(new UIResourceFile(path).readText());
	}

	public String getOutput() {
		return out.toString();
	}
}
