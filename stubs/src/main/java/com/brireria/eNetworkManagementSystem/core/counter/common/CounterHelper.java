// Stand-in for the network-management core's CounterHelper. It keeps the template's name, unit,
// type and a copy of its params; the other arguments are the core's own settings.
package com.brireria.eNetworkManagementSystem.core.counter.common;

import com.brireria.eNetworkManagementSystem.core.dto.CounterTemplateDTO;

import java.util.HashMap;
import java.util.Map;

public class CounterHelper {
	public static CounterTemplateDTO makeCounterTemplateMultiParams(String name, int setting1, int setting2, int setting3,
			float level1, float level2, float level3, float level4, int setting4, String setting5, String unit, int period,
			String type, Map<String, String> params, boolean flag1, boolean flag2) {
		return new CounterTemplateDTO(name, unit, type, new HashMap<String, String>(params));
	}
}
