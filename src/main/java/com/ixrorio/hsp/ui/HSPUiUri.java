/*
 * Parses a text URI once, at construction, and hands the resulting Uri to view intents.
 */
package com.ixrorio.hsp.ui;

import android.net.Uri;

public class HSPUiUri {
	private final Uri mUri;

	public HSPUiUri(String uri) {
		mUri = Uri.parse(uri);
	}

	public Uri getUri() { return mUri; }
}
