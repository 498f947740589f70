// Stand-in for T store billing.
package com.skplanet.dodo;

public class IapResponse {
	private final String mContent;

	public IapResponse(String content) {
		mContent = content;
	}

	public String getContentToString() { return mContent; }
}
