// Stand-in for the host: the extension point that adds rows to the statistics menu
// (ID, ParentID, Name, URL).
package com.fenvoza.stat.point;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class AddStatMenu implements IExtendAction {
	public static final String ID = "com.fenvoza.stat.AddStatMenu";

	public Object execute(Object[] args) throws ExtendException {
		execute((DataTable) args[0]);
		return null;
	}

	public abstract void execute(DataTable dt);
}
