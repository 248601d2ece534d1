// Stand-in for the network-management core's TimeoutException.
package com.brireria.eNetworkManagementSystem.core.exception;

public class TimeoutException extends Exception {
	private static final long serialVersionUID = 1L;
}
