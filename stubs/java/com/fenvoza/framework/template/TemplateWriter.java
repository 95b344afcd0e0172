// Stand-in for the host's renderer (not rebuilt): collects what a template or tag writes.
package com.fenvoza.framework.template;

public class TemplateWriter {
	private final StringBuilder out = new StringBuilder();

	public void write(String text) {
		out.append(text);
	}

	@Override
	public String toString() {
		return out.toString();
	}
}
