// Stand-in for the host: an action run at an extension point.
package com.fenvoza.framework.extend;

public interface IExtendAction {
	Object execute(Object[] args) throws ExtendException;

	boolean isUsable();
}
