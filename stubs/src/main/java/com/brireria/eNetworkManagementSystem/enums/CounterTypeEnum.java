// Stand-in for the network-management core's CounterTypeEnum.
package com.brireria.eNetworkManagementSystem.enums;

public enum CounterTypeEnum {
	WEBSPHERE_PMI("websphere-pmi"),
	JMX_ATTRIBUTE("jmx-attribute"),
	JMX_OPERATION("jmx-operation"),
	XML("xml");

	private final String token;

	CounterTypeEnum(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
