// Stand-in for the host: who may call a UI method.
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Priv {
	enum LoginType {
		User, Member
	}

	boolean login() default true;

	LoginType loginType() default LoginType.User;
}
