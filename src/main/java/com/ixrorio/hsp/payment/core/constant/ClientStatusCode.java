/*
 * Outcome codes; runPurchaseCallback turns the chosen one's name into the result's payment status.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatusCode {
	SUCCESS, USER_CANCELED, NO_RESPONSE, RESPONSE_FAIL, LIBRARY_EXCEPTION
}
