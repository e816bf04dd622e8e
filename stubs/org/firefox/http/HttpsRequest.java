/*
 * Requests from all instances share one worker thread, so they run strictly in order, and results
 * return through a main-Looper Handler. A reply with status 400 or more is read from the error
 * stream and is still delivered as the result. The connectivity check passes whenever CoreUtils
 * holds no context.
 */
package org.firefox.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.firefox.event.EventDispatcher;
import org.firefox.utils.CoreUtils;
import org.firefox.utils.DebugUtils;

/**
 * Stand-in (org.firefox): one HTTP request. Request() runs it off the main thread, one request
 * after another, and reports "request_start", "no_internet" and "request_complete" (also on
 * failure, then with an empty result) on the main thread. Text fields go as a form, or as
 * multipart/form-data together with the files added by addFileParam.
 */
public class HttpsRequest extends EventDispatcher {

	private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

	private final String url;
	private String method = "GET";
	private final List<String[]> params = new ArrayList<String[]>();
	private final List<String[]> files = new ArrayList<String[]>();

	public HttpsRequest(String url) {
		this.url = url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void addParam(String name, String value) {
		params.add(new String[] { name, value == null ? "" : value });
	}

	public void addFileParam(String name, String filePath) {
		files.add(new String[] { name, filePath });
	}

	public void Request() {
		if (!isConnected()) {
			DispatchEvent(new HttpsEvent("no_internet"));
			return;
		}
		DispatchEvent(new HttpsEvent("request_start"));
		final Handler main = new Handler(Looper.getMainLooper());
		SERIAL.execute(new Runnable() {
			@Override
			public void run() {
				final HttpsEvent e = new HttpsEvent("request_complete");
				try {
					e.result = send();
				} catch (Exception ex) {
					DebugUtils.PrintStackTrace(ex);
					e.result = "";
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						DispatchEvent(e);
					}
				});
			}
		});
	}

	private boolean isConnected() {
		Context context = CoreUtils.getContext();
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private String send() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if ("POST".equalsIgnoreCase(method)) {
			conn.setDoOutput(true);
			byte[] body;
			if (files.isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				body = formBody();
			} else {
				String boundary = "----HttpsRequest" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipartBody(boundary);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		String text = in == null ? "" : new String(readAll(in), "UTF-8");
		conn.disconnect();
		return text;
	}

	private byte[] formBody() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString().getBytes("UTF-8");
	}

	private byte[] multipartBody(String boundary) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] p : params) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
					+ "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		}
		for (String[] f : files) {
			File file = new File(f[1]);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	public static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
