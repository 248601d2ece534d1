// Stand-in for the network-management core's ModuleManager: keeps a plug-in's sensors or counters
// by category and type.
package com.brireria.eNetworkManagementSystem.module;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ModuleManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Map<String, Map<String, Object>> modules = new HashMap<String, Map<String, Object>>();

	public void add(String category, Object module, String type) {
		modules.computeIfAbsent(category, c -> new HashMap<String, Object>()).put(type, module);
	}

	public Object get(String category, String type) {
		Map<String, Object> byType = modules.get(category);
		return byType == null ? null : byType.get(type);
	}
}
