/*
 * Immutable result handed to the purchase callback: a status name, a numeric code and a message.
 * The status is null when the item-add request itself failed.
 */
package com.ixrorio.hsp.payment.core.model;

public class HSPPaymentResult {
	private final String mPaymentStatus;
	private final int mCode;
	private final String mMessage;

	public HSPPaymentResult(String paymentStatus, int code, String message) {
		mPaymentStatus = paymentStatus;
		mCode = code;
		mMessage = message;
	}

	public String getPaymentStatus() { return mPaymentStatus; }
	public int getCode() { return mCode; }
	public String getMessage() { return mMessage; }
}
