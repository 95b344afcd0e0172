// Stand-in for the host: marks a DAO field as a table column.
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	int type();

	int length() default 0;

	boolean mandatory() default false;

	boolean pk() default false;
}
