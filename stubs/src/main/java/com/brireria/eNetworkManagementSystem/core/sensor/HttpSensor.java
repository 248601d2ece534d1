// Stand-in for the network-management core's generic HttpSensor probe; the plug-in only constructs it.
package com.brireria.eNetworkManagementSystem.core.sensor;

public class HttpSensor {
}
