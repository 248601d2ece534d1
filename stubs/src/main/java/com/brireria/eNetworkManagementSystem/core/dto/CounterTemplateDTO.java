// Stand-in for the network-management core's CounterTemplateDTO.
package com.brireria.eNetworkManagementSystem.core.dto;

import java.util.Map;

public class CounterTemplateDTO {
	private final String name;
	private final String unit;
	private final String type;
	private final Map<String, String> params;

	public CounterTemplateDTO(String name, String unit, String type, Map<String, String> params) {
		this.name = name;
		this.unit = unit;
		this.type = type;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getType() {
		return type;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
