// Stand-in for the host: collects what a UI method writes to its answer.
package com.fenvoza.framework.core.handler;

public class ZAction {
	private final StringBuilder out = new StringBuilder();

	public void end(String text) {
		out.append(text);
	}

	public void writeHTML(String text) {
		out.append(text);
	}

	public void writeJS(String text) {
		out.append(text);
	}

	public void redirect(String url) {
		out.append("redirect: ").append(url);
	}

	public String getOutput() {
		return out.toString();
	}
}
