// Stand-in for the network-management core's ManagedObjectDTO.
package com.brireria.eNetworkManagementSystem.core.dto;

public class ManagedObjectDTO {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
