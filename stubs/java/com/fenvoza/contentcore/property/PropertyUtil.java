// Stand-in for the host: ConfigProps, a text of key=value lines.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class PropertyUtil {
	public static Mapx<String, String> parse(String props) {
		Mapx<String, String> map = new Mapx<String, String>();
		if (props != null) {
			for (String line : props.split("\r?\n")) {
				int i = line.indexOf('=');
				if (i > 0) {
					map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		}
		return map;
	}

	public static String toString(Mapx<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(sb.length() > 0 ? "\n" : "").append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}

	/**
	 * The value, or null when the key is absent.
	 */
	public static String getValue(String props, String key) {
		return parse(props).get(key);
	}

	public static String setValue(String props, String key, String value) {
		Mapx<String, String> map = parse(props);
		map.put(key, value);
		return toString(map);
	}
}
