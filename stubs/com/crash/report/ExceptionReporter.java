/*
 * Stand-in for the crash-report library the app registers on each screen. It installs, once, an
 * uncaught-exception handler that posts the stack trace as the form field "stacktrace" to the
 * last registered url, then hands on to the handler that was there before.
 */
package com.crash.report;

import android.content.Context;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private static volatile String reportUrl;
	private static boolean installed;
	private final Thread.UncaughtExceptionHandler previous;

	private ExceptionReporter(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public static synchronized void register(Context context, String url) {
		reportUrl = url;
		if (!installed) {
			installed = true;
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(Thread.getDefaultUncaughtExceptionHandler()));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		StringWriter trace = new StringWriter();
		error.printStackTrace(new PrintWriter(trace));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream body = connection.getOutputStream()) {
				body.write(("stacktrace=" + URLEncoder.encode(trace.toString(), "UTF-8")).getBytes("UTF-8"));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}
}
