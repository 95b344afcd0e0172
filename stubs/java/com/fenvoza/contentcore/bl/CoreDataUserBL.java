// Stand-in for the host: writes plugin tables to a site export file and imports rows back.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAO;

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
