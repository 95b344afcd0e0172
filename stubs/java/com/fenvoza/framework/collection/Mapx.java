// Stand-in for the host: its ordered map with typed reads.
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;
import java.util.Map;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private boolean caseIgnore;

	public Mapx() {
	}

	/**
	 * A case-ignoring map finds a key whatever its case.
	 */
	public Mapx(boolean caseIgnore) {
		this.caseIgnore = caseIgnore;
	}

	@Override
	public V get(Object key) {
		if (!caseIgnore || super.containsKey(key) || !(key instanceof String)) {
			return super.get(key);
		}
		for (Map.Entry<K, V> e : entrySet()) {
			if (e.getKey() instanceof String && ((String) e.getKey()).equalsIgnoreCase((String) key)) {
				return e.getValue();
			}
		}
		return null;
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(key) || caseIgnore && get(key) != null;
	}

	public String getString(Object key) {
		V v = get(key);
		return v == null ? null : v.toString();
	}

	public int getInt(Object key) {
		return (int) getLong(key);
	}

	public long getLong(Object key) {
		V v = get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v == null || v.toString().trim().isEmpty()) {
			return 0;
		}
		try {
			return (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
