// Stand-in for the host: the BeforeCatalogPropSave extension point.
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCCatalog;

public abstract class BeforeCatalogPropSave implements IExtendAction {
	public static final String ID = "com.fenvoza.contentcore.BeforeCatalogPropSave";

	public Object execute(Object[] args) throws ExtendException {
		execute((Transaction) args[0], (ZCCatalog) args[1]);
		return null;
	}

	public abstract void execute(Transaction tran, ZCCatalog catalog);
}
