// Stand-in for the host: the base of a plugin's main class.
package com.fenvoza.framework.extend.plugin;

public abstract class AbstractPlugin {
	public abstract void start() throws PluginException;
}
