// Stand-in for the host: its unchecked error.
package com.fenvoza.framework.core;

public class FrameworkException extends RuntimeException {
	public FrameworkException(String message) {
		super(message);
	}
}
