/*
 * Wraps android.util.Log, prefixing every tag with logPrefix and dropping messages whose tag is in
 * disabledTags; since that array is empty, every tag logs.
 */
package com.priravex.util;

import android.util.Log;

public class Log2 {
	/**
	 * Public and mutable, so a change here renames all later log tags.
	 */
	public static String logPrefix = "examplesoft-";
	private static final String[] disabledTags = new String[] {};

	public static final void error(String tag, String message) {
		if (isTagEnabled(tag))
			Log.e(logPrefix + tag, message);
	}

	public static final void verbose(String tag, String message) {
		if (isTagEnabled(tag))
			Log.v(logPrefix + tag, message);
	}

	public static final void info(String tag, String message) {
		if (isTagEnabled(tag))
			Log.i(logPrefix + tag, message);
	}

	public static final void debug(String tag, String message) {
		if (isTagEnabled(tag))
			Log.d(logPrefix + tag, message);
	}

	// A tag is logged unless it is listed in the array.
	public static final boolean isTagEnabled(String tag) {
		boolean found = false;
		// With no disabled tags the loop never runs, so even a null tag passes.
		for (int i = 0; i < disabledTags.length; i++) {
			if (tag.equals(disabledTags[i])) {
				found = true;
				break;
			}
		}
		return !found;
	}

}
