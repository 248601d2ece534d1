// Stand-in for the network-management core's DeviceDTO; the plug-in reads nothing from it.
package com.brireria.eNetworkManagementSystem.core.dto;

public class DeviceDTO {
}
