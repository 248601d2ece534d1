// Stand-in for the network-management core's ManagedObjectSpecificDataDTO: one field of a managed
// object's connection form and its value.
package com.brireria.eNetworkManagementSystem.core.dto;

public class ManagedObjectSpecificDataDTO {
	private String code;
	private String name;
	private String value;
	private Integer dataOrder;
	private String type;
	private String config;
	private boolean displayAsPassword;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getDataOrder() {
		return dataOrder;
	}

	public void setDataOrder(Integer dataOrder) {
		this.dataOrder = dataOrder;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public boolean isDisplayAsPassword() {
		return displayAsPassword;
	}

	public void setDisplayAsPassword(boolean displayAsPassword) {
		this.displayAsPassword = displayAsPassword;
	}
}
