// Stand-in for the network-management core's CredentialType.
package com.brireria.eNetworkManagementSystem.enums;

public enum CredentialType {
	NO_CREDENTIAL
}
