// Stand-in for the network-management core's generic JmxAttributeSensor probe; the plug-in only constructs it.
package com.brireria.eNetworkManagementSystem.core.sensor;

public class JmxAttributeSensor {
}
