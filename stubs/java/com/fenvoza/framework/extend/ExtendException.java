// Stand-in for the host: an error raised by an extension action.
package com.fenvoza.framework.extend;

public class ExtendException extends Exception {
	public ExtendException(String message) {
		super(message);
	}
}
