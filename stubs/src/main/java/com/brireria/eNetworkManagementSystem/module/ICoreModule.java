// Stand-in for the network-management core's ICoreModule: what a plug-in asks of the core.
package com.brireria.eNetworkManagementSystem.module;

import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;

import java.util.Collection;

public interface ICoreModule {
	Collection<ManagedObjectSpecificDataDTO> getManagedApplicationSpecificParameters(Long managedObjectId);
}
