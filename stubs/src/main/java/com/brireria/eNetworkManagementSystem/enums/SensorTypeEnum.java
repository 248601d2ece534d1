// Stand-in for the network-management core's SensorTypeEnum.
package com.brireria.eNetworkManagementSystem.enums;

public enum SensorTypeEnum {
	JMX_ATTRIBUTE("jmx-attribute"),
	JMX("jmx"),
	HTTP("http");

	private final String token;

	SensorTypeEnum(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
