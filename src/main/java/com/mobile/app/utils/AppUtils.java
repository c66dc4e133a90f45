/*
 * Static helpers over platform APIs: a blocking HTTP GET that returns text, resource lookup by
 * name, image download into a Drawable, and a short toast. The network helpers swallow every
 * exception and return null, so callers must treat null as failure.
 */
package com.mobile.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {
	/**
	 * GETs the URL and returns the body, or null on any failure. The header is sent only when
	 * name is not empty.
	 */
	public static String httpGet(String url, String name, String value) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (name != null && name.length() > 0) {
				connection.setRequestProperty(name, value);
			}
			// For status codes of 400 and up, HttpURLConnection throws here, so error responses
			// also end as null.
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			is.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static int getResourceId(Context context, String type, String name) {
		// Returns 0 when no resource of that type and name exists in the app's package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The image at url, or null when it can't be fetched or decoded.
	 */
	public static Drawable loadDrawable(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Drawable drawable = Drawable.createFromStream(is, "logo");
			is.close();
			return drawable;
		} catch (Exception e) {
			return null;
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
