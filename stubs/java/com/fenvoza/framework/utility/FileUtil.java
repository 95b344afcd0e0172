// Stand-in for the host: file helpers.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean mkdir(String path) {
		return new File(path).mkdirs();
	}

	/**
	 * Forward slashes, with repeated slashes folded into one.
	 */
	public static String normalizePath(String path) {
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	public static boolean copy(String from, String to) {
		try {
			new File(to).getParentFile().mkdirs();
			Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean writeByte(String path, byte[] bytes) {
		try {
			new File(path).getParentFile().mkdirs();
			Files.write(new File(path).toPath(), bytes);
			return true;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static boolean writeText(String path, String text) {
		return writeByte(path, text.getBytes(StandardCharsets.UTF_8));
	}
}
