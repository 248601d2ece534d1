// Stand-in for the network-management core's CounterTemplateProvider.
package com.brireria.eNetworkManagementSystem.module;

import com.brireria.eNetworkManagementSystem.core.dto.CounterTemplateDTO;

import java.util.Collection;

public interface CounterTemplateProvider {
	Collection<CounterTemplateDTO> getCommonCounterTemplatesV2();

	Collection<CounterTemplateDTO> getDeviceCounterTemplatesV2();
}
