// Stand-in for the host: the index list of a DAO's table (the schema file creates the tables).
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Indexes {
	String value();
}
