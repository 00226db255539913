/*
 * Downloads a URL into the app's cache folder and returns the file.
 */
package com.gump.lib.client.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images into the app's cache folder.
 */
public final class ImageLoader {
	public static File loadToFile(Context context, String url) throws IOException {
		// The name comes from the URL's hash code, so the same URL overwrites the same file on
		// every call, and two URLs with equal hashes share one file.
		File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// Copies until read returns 0 or -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} finally {
			connection.disconnect();
		}
		return file;
	}
}
