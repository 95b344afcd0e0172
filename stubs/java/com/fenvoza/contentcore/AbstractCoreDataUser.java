// Stand-in for the host: the base of a plugin that keeps its data in step with sites and catalogs.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	/**
	 * A column whose values are rewritten through the map of old to new IDs named here.
	 */
	public static class VerifyMapping {
		final String mapName;

		public VerifyMapping(AbstractCoreDataUser user, String mapName, boolean mandatory) {
			this.mapName = mapName;
		}
	}

	public abstract void onSiteCreate(ZCSite site, Transaction tran);

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onCatalogMove(ZCCatalog catalog, String oldCatalogInnerCode, Transaction tran);

	/**
	 * Rewrites each mapped column of dt through the map's old-to-new values; values the map lacks
	 * are kept.
	 */
	protected void setChangeData(Mapx<String, Mapx<String, String>> map, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
			Mapx<String, String> ids = map.get(e.getValue().mapName);
			for (DataRow dr : dt) {
				String value = dr.getString(e.getKey());
				if (ids != null && ids.containsKey(value)) {
					dr.set(e.getKey(), ids.get(value));
				}
			}
		}
	}

	/**
	 * The index of the last page of the given size, counted from 0.
	 */
	protected int getStartIndex(int total, int pageSize) {
		return total <= 0 ? 0 : (total - 1) / pageSize;
	}
}
