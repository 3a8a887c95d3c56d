/*
 * Static entry to one shared TaggedLogger; debug logs text unformatted under a one-shot tag.
 */
package com.alvanex;

public class Logger {
	private static TaggedLogger instance = new TaggedLogger();

	public static TaggedLogger withTag(String tag) {
		return instance.setTag(tag);
	}

	public static void debug(String tag, String log) {
		withTag(tag).log(log, (Object[]) null);
	}
}
