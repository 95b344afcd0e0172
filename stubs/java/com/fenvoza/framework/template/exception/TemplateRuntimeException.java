// Stand-in for the host: an error while a template runs.
package com.fenvoza.framework.template.exception;

public class TemplateRuntimeException extends Exception {
	public TemplateRuntimeException(String message) {
		super(message);
	}
}
