// Stand-in for the network-management core's generic XmlCounter probe; the plug-in only constructs it.
package com.brireria.eNetworkManagementSystem.core.counter;

public class XmlCounter {
}
