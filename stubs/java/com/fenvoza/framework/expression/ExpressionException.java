// Stand-in for the host: an error in a template expression.
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
	public ExpressionException(String message) {
		super(message);
	}
}
