// Stand-in for the host's renderer (not rebuilt): the variables a template or tag is run with.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;
import java.util.Map;

public abstract class AbstractExecuteContext {
	private final Mapx<String, Object> variables = new Mapx<String, Object>(true);
	private final boolean preview;
	private final boolean interactive;

	protected AbstractExecuteContext(boolean preview, boolean interactive) {
		this.preview = preview;
		this.interactive = interactive;
	}

	public void addDataVariable(String name, Object value) {
		variables.put(name, value);
	}

	/**
	 * A dotted name reaches into maps: Site.ID is the ID of the Site map.
	 */
	public Object evalObject(String name) {
		Object v = variables;
		for (String part : name.split("\\.")) {
			if (!(v instanceof Map)) {
				return null;
			}
			Mapx<String, Object> map = new Mapx<String, Object>(true);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				map.put(String.valueOf(e.getKey()), e.getValue());
			}
			v = map.get(part);
		}
		return v;
	}

	public String eval(String name) {
		Object v = evalObject(name);
		return v == null ? null : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	public long evalLong(String name) {
		Mapx<String, Object> m = new Mapx<String, Object>();
		m.put(name, evalObject(name));
		return m.getLong(name);
	}

	public int evalInt(String name) {
		return (int) evalLong(name);
	}

	@SuppressWarnings("unchecked")
	public Mapx<String, Object> evalMap(String name) {
		Mapx<String, Object> map = new Mapx<String, Object>(true);
		Object v = evalObject(name);
		if (v instanceof Map) {
			map.putAll((Map<String, Object>) v);
		}
		return map;
	}

	public int getPageSize() {
		return evalInt("PageSize");
	}

	public int getPageIndex() {
		return evalInt("PageIndex");
	}

	public void setPageTotal(int total) {
		addDataVariable("PageTotal", total);
	}

	public boolean isPreview() {
		return preview;
	}

	public boolean isInteractive() {
		return interactive;
	}
}
