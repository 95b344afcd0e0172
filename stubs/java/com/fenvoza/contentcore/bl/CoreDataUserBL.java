// Stand-in for the host: writes plugin tables to a site export file and imports rows back.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoreDataUserBL {
	/**
	 * Appends one block: its length, then a JSON object with the table name and its rows.
	 */
	public static void writeToBraf(DataTable dt, Class<?> daoClass, RandomAccessFile braf) {
		List<Object> rows = new ArrayList<Object>();
		for (DataRow dr : dt) {
			rows.add(dr.toCaseIgnoreMapx());
		}
		Map<String, Object> block = new LinkedHashMap<String, Object>();
		block.put("table", daoClass.getSimpleName());
		block.put("rows", rows);
		byte[] bytes = JSON.toJSONString(block).getBytes(StandardCharsets.UTF_8);
		try {
			braf.seek(braf.length());
			braf.writeInt(bytes.length);
			braf.write(bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The host's site import: reads each block back and hands its rows to the user's onDataImport,
	 * with the map of old to new IDs.
	 */
	public static void importFromBraf(AbstractCoreDataUser user, RandomAccessFile braf, Mapx<String, Mapx<String, String>> map, Transaction tran) {
		Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
		try {
			braf.seek(0);
			while (braf.getFilePointer() < braf.length()) {
				byte[] bytes = new byte[braf.readInt()];
				braf.readFully(bytes);
				Map<?, ?> block = gson.fromJson(new String(bytes, StandardCharsets.UTF_8), Map.class);
				DataTable dt = new DataTable();
				for (Object row : (List<?>) block.get("rows")) {
					dt.insertColumns(((Map<?, ?>) row).keySet().toArray(new String[0]));
					dt.insertRow(((Map<?, ?>) row).values().toArray());
				}
				user.onDataImport(map, (String) block.get("table"), dt, tran);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Queues an insert of each row as the given DAO.
	 */
	public static void importDataTable(Class<? extends DAO<?>> daoClass, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			try {
				DAO<?> dao = daoClass.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				tran.insert(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
