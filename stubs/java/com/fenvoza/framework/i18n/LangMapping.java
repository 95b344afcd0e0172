// Stand-in for the host: key=value language files, read from the classpath.
package com.fenvoza.framework.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangMapping {
	private static final LangMapping instance = new LangMapping();
	private static final Pattern KEY = Pattern.compile("@\\{([^}]+)\\}");

	private final Map<String, Properties> languages = new HashMap<String, Properties>();

	public static LangMapping getInstance() {
		return instance;
	}

	public String getDefaultLanguage() {
		return System.getProperty("host.language", "en");
	}

	/**
	 * Reads base + "_" + language + ".properties" for the default language.
	 */
	public void load(String base) {
		String language = getDefaultLanguage();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(base + "_" + language + ".properties")) {
			if (in != null) {
				languages.computeIfAbsent(language, k -> new Properties()).load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The text of a key, or of each @{key} in a text; a language without a file falls back to the
	 * default, and {0}, {1} take the arguments.
	 */
	static String translate(String language, String text, Object... args) {
		if (text == null) {
			return null;
		}
		Properties props = instance.languages.get(language);
		if (props == null) {
			props = instance.languages.getOrDefault(instance.getDefaultLanguage(), new Properties());
		}
		String result;
		if (text.contains("@{")) {
			Matcher m = KEY.matcher(text);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(sb, Matcher.quoteReplacement(props.getProperty(m.group(1), m.group(1))));
			}
			result = m.appendTail(sb).toString();
		} else {
			result = props.getProperty(text, text);
		}
		for (int i = 0; args != null && i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	public static String get(String text, Object... args) {
		return translate(null, text, args);
	}
}
