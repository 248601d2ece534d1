// Stand-in for the network-management core's VxGeneralException (unchecked).
package com.brireria.eNetworkManagementSystem.core.exception;

public class VxGeneralException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VxGeneralException(String message, Throwable cause) {
		super(message, cause);
	}
}
