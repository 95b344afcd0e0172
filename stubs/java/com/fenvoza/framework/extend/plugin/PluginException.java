// Stand-in for the host: an error in starting or stopping a plugin.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	public PluginException(String message) {
		super(message);
	}
}
