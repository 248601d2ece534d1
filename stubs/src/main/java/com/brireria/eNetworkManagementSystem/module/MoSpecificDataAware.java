// Stand-in for the network-management core's MoSpecificDataAware: a plug-in's connection form.
package com.brireria.eNetworkManagementSystem.module;

import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;

import java.util.Collection;

public interface MoSpecificDataAware {
	Collection<ManagedObjectSpecificDataDTO> getMoSpecificData();
}
