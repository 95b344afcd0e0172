// Stand-in for the host: the name a UI class or method is reached by.
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
	String value();

	/**
	 * The method's alias stands alone, without the class alias before it.
	 */
	boolean alone() default false;
}
