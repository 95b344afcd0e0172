// Stand-in for the host: the BeforeCatalogMerge extension point.
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCCatalog;

public abstract class BeforeCatalogMerge implements IExtendAction {
	public static final String ID = "com.fenvoza.contentcore.BeforeCatalogMerge";

	public Object execute(Object[] args) throws ExtendException {
		execute((ZCCatalog) args[0], (ZCCatalog) args[1], (Transaction) args[2]);
		return null;
	}

	public abstract void execute(ZCCatalog catalog, ZCCatalog target, Transaction trans);
}
