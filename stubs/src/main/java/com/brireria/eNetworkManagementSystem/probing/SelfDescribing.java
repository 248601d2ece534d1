// Stand-in for the network-management core's SelfDescribing: a probe that describes its parameters.
package com.brireria.eNetworkManagementSystem.probing;

import com.brireria.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;

public interface SelfDescribing {
	ProbingObjectDefinitionDTO getDefinition(String lang, Long managedObjectId, String address, boolean populateParameters);
}
