// Stand-in for the host: an action at a zhtml page's extension point.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class ZhtmlExtendAction implements IExtendAction {
	public Object execute(Object[] args) throws ExtendException {
		execute((ZhtmlContext) args[0]);
		return null;
	}

	public abstract void execute(ZhtmlContext context) throws ExtendException;
}
