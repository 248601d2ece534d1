// Stand-in for the network-management core's CounterCategoryEnum.
package com.brireria.eNetworkManagementSystem.enums;

public enum CounterCategoryEnum {
	APPLICATION_COUNTERS("application-counters");

	private final String token;

	CounterCategoryEnum(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
