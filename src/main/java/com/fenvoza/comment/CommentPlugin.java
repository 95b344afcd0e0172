/*
 * Declares the comment plugin with its identifier; its start and stop hooks perform no work.
 */
package com.fenvoza.comment;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class CommentPlugin extends AbstractPlugin {
	public static final String ID = "com.fenvoza.comment";

	public void start() throws PluginException {

	}

	public void stop() throws PluginException {

	}

}
