/*
 * Looks up string resources by name through an application context that setContext must store
 * before the first lookup.
 */
package com.ixrorio.hsp.ui;

import android.content.Context;

public class ResourceUtil {
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public static String getString(String name) {
		// An unknown name gives identifier 0, and getString then throws
		// Resources.NotFoundException.
		return sContext.getString(sContext.getResources().getIdentifier(name, "string", sContext.getPackageName()));
	}
}
