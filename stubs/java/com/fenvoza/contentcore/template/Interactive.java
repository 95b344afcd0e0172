// Stand-in for the host: names the template of an interactive page.
package com.fenvoza.contentcore.template;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Interactive {
	String value();
}
