/*
 * Holds the one purchase in progress as static state: the header that the prepare, payment and
 * cancel steps all read, and the callback that every result is handed to. Both must be set before
 * a purchase starts, because their readers dereference them with no null check. Setting either
 * again replaces it for every step that reads it later.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;

import java.util.function.Consumer;

public class PaymentStateManager {
	private static PaymentHeader sCurrentPaymentHeader;
	private static Consumer<HSPPaymentResult> sPurchaseCallback;

	public static PaymentHeader getCurrentPaymentHeader() { return sCurrentPaymentHeader; }
	public static void setCurrentPaymentHeader(PaymentHeader header) { sCurrentPaymentHeader = header; }
	public static Consumer<HSPPaymentResult> getPurchaseCallback() { return sPurchaseCallback; }
	public static void setPurchaseCallback(Consumer<HSPPaymentResult> callback) { sPurchaseCallback = callback; }
}
