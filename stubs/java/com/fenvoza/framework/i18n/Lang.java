// Stand-in for the host: the text of a language key.
package com.fenvoza.framework.i18n;

public class Lang {
	public static String get(String key, Object... args) {
		return LangMapping.translate(null, key, args);
	}

	public static String get(String language, String key) {
		return LangMapping.translate(language, key);
	}

	public static String get(String language, String key, Object[] args) {
		return LangMapping.translate(language, key, args);
	}
}
