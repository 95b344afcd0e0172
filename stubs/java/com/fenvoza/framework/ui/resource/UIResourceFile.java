// Stand-in for the host: one of the plugins' UI files (views, templates, images), read from the classpath.
package com.fenvoza.framework.ui.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class UIResourceFile {
	private final String path;

	public UIResourceFile(String path) {
		this.path = path.replace('\\', '/').replaceAll("^/+", "");
	}

	public boolean exists() {
		return getClass().getClassLoader().getResource(path) != null;
	}

	public byte[] readByte() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IOException("No UI file " + path);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readText() {
		return new String(readByte(), StandardCharsets.UTF_8);
	}
}
