/*
 * Reads a whole file into memory. readFileBytes removes the first match of filePrefixRegex from
 * the path and has openFile check that the file exists, is not a directory and is readable before
 * opening it. It then copies the stream in 4096-byte chunks into a byte array. Messages and the
 * regex are static strings that initStrings fills from the static initializer.
 */
package com.netflix.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VolleyFileUtils {

	/**
	 * Existence is checked first, so a missing path gives FileNotFoundException while the other
	 * failures give a plain IOException.
	 */
	public static FileInputStream openFile(File file) throws IOException {
		if (!file.exists()) {
			throw new FileNotFoundException((errorPrefix + file + notFoundSuffix));
		}
		if (file.isDirectory()) {
			throw new IOException((errorPrefix + file + isDirectorySuffix));
		}
		if (!file.canRead()) {
			throw new IOException(errorPrefix + file + notReadableSuffix);
		}
		return new FileInputStream(file);
	}

	public static void initStrings(boolean mapExposure) {
		if (mapExposure) {
			initStrings(false);
		}
		notReadableSuffix = ByteArrayPool.Ozl("");
		notFoundSuffix = ByteArrayPool.Ozl("");
		errorPrefix = ByteArrayPool.Ozl("");
		filePrefixRegex = ByteArrayPool.Ozl("");
		isDirectorySuffix = ByteArrayPool.Ozl("");
	}

	public static byte[] readFileBytes(String path) throws IOException {
		FileInputStream in = null;
		// replaceFirst treats filePrefixRegex as a regular expression and removes only its first
		// match.
		final File file = new File(path.replaceFirst(filePrefixRegex, ""));
		ByteArrayOutputStream out = null;
		try {
			in = openFile(file);
			out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int numRead;
			while (-1 != (numRead = in.read(buf))) {
				out.write(buf, 0, numRead);
			}
			return out.toByteArray();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	static String notReadableSuffix;

	static String notFoundSuffix;

	static String errorPrefix;

	static String filePrefixRegex;

	static String isDirectorySuffix;

	static {
		initStrings(false);
	}
}
