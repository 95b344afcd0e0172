// Stand-in for the host: the extension points, their actions and the services' items.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	private static final Map<String, String> points = new LinkedHashMap<String, String>();
	private static final Map<String, List<IExtendAction>> actions = new LinkedHashMap<String, List<IExtendAction>>();
	private static final Map<String, Map<String, IExtendItem>> services = new LinkedHashMap<String, Map<String, IExtendItem>>();

	public static void addPoint(String pointID, String className) {
		points.put(pointID, className);
	}

	public static Map<String, String> getPoints() {
		return points;
	}

	public static void addAction(String pointID, IExtendAction action) {
		actions.computeIfAbsent(pointID, k -> new ArrayList<IExtendAction>()).add(action);
	}

	public static List<IExtendAction> getActions(String pointID) {
		return actions.getOrDefault(pointID, new ArrayList<IExtendAction>());
	}

	public static void addItem(String service, IExtendItem item) {
		services.computeIfAbsent(service, k -> new LinkedHashMap<String, IExtendItem>()).put(item.getExtendItemID(), item);
	}

	public static Map<String, IExtendItem> getItems(String service) {
		return services.getOrDefault(service, new LinkedHashMap<String, IExtendItem>());
	}

	/**
	 * Runs each usable action at the point and returns their results.
	 */
	public static Object[] invoke(String pointID, Object[] args) {
		List<Object> results = new ArrayList<Object>();
		for (IExtendAction action : getActions(pointID)) {
			if (action.isUsable()) {
				try {
					results.add(action.execute(args));
				} catch (ExtendException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return results.toArray();
	}
}
