/*
 * Process-wide static settings read by the payment flow: whether preparation shows a confirm
 * dialog before opening payment (on by default), and the URL that item-add requests are posted to.
 */
package com.ixrorio.hsp.payment.core.manager;

public class CacheManager {
	private static boolean sUseConfirmPopup = true;
	private static String sPaymentServerUrl;

	public static boolean isUseConfirmPopup() { return sUseConfirmPopup; }
	public static void setUseConfirmPopup(boolean useConfirmPopup) { sUseConfirmPopup = useConfirmPopup; }
	public static String getPaymentServerUrl() { return sPaymentServerUrl; }
	public static void setPaymentServerUrl(String url) { sPaymentServerUrl = url; }
}
