// Stand-in for the host: the BeforeContentSave extension point.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class BeforeContentSave implements IExtendAction {
	public static final String ID = "com.fenvoza.contentcore.BeforeContentSave";

	public Object execute(Object[] args) throws ExtendException {
		execute((Transaction) args[0], (IContent) args[1]);
		return null;
	}

	public abstract void execute(Transaction tran, IContent content);
}
