// Stand-in for the network-management core's IPluginApplication marker.
package com.brireria.eNetworkManagementSystem.module;

public interface IPluginApplication {
}
