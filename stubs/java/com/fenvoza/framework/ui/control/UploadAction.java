// Stand-in for the host: an upload request; the example host names a local file in the File parameter.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.Current;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadAction {
	public static class UploadFile {
		private final File file;

		UploadFile(File file) {
			this.file = file;
		}

		public String getName() {
			return file.getName();
		}

		public void write(File target) throws IOException {
			Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * The file the request names, or null when none is named.
	 */
	public UploadFile getFirstFile() {
		String path = Current.getRequest().getString("File");
		return path == null || path.isEmpty() ? null : new UploadFile(new File(path));
	}
}
