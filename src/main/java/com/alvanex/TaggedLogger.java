package com.alvanex;

import android.util.Log;

import java.util.Locale;

public class TaggedLogger {
	public static String defaultTag = "CommonLog";
	/**
	 * Off by default; nothing is written until this is set to true.
	 */
	public static boolean enabled;
	private StringBuffer buffer = new StringBuffer();
	ThreadLocal<String> pendingTag = new ThreadLocal<String>();

	public TaggedLogger setTag(String tag) {
		if (tag != null)
			pendingTag.set(tag);
		return this;
	}

	// A tag set through setTag applies to the next message of the same thread only.
	private String takeTag() {
		String tag = pendingTag.get();
		if (tag != null) {
			pendingTag.remove();
			return tag;
		} else {
			return defaultTag;
		}
	}

	public void log(String format, Object... args) {
		// The pending tag is taken only when enabled, so a tag set while disabled stays for that
		// thread's next logged message.
		if (enabled)
			Log.d(takeTag(), buildMessage(format, args));
	}

	private String buildMessage(String format, Object... args) {
		try {
			// With null args the format string is logged as is, with no % substitution.
			if (args != null) {
				format = String.format(Locale.US, format, args);
			}
			StackTraceElement[] traces = new Throwable().fillInStackTrace().getStackTrace();
			String caller = "<unknown>";
			// Frame 0 is buildMessage and frame 1 is log, so the search starts at the caller of
			// log; Logger's own frames (Logger.debug) are skipped.
			for (int i = 2; i < traces.length; i++) {
				if (!Logger.class.getName().equals(traces[i].getClassName())) {
					String className = traces[i].getClassName();
					String shortName = className.substring(className.lastIndexOf('.') + 1);
					// Package and outer-class prefixes are dropped, e.g. "a.b.Outer$Inner" with
					// method run gives "Inner.run".
					caller = shortName.substring(shortName.lastIndexOf('$') + 1) + "." + traces[i].getMethodName();
					break;
				}
			}

			// The result looks like "[main-1] Inner.run: text".
			return String.format(Locale.US, "[%s] %s: %s", Thread.currentThread().getName() + "-"
					+ Thread.currentThread().getId(), caller, format);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		// Any failure above yields an empty message instead of an exception.
		return "";
	}
}
