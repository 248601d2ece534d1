// Stand-in for the network-management core's SensorCategoryEnum.
package com.brireria.eNetworkManagementSystem.enums;

public enum SensorCategoryEnum {
	APPLICATION_SENSORS("application-sensors"),
	MODULE_SPECIFIC_SENSORS("module-specific-sensors");

	private final String token;

	SensorCategoryEnum(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
