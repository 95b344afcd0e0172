// Stand-in for the host: the BeforeContentDelete extension point.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class BeforeContentDelete implements IExtendAction {
	public static final String ID = "com.fenvoza.contentcore.BeforeContentDelete";

	public Object execute(Object[] args) throws ExtendException {
		execute((IContent) args[0], (Transaction) args[1]);
		return null;
	}

	public abstract void execute(IContent content, Transaction trans);
}
