/*
 * Names the payment step that a saved client status or a reported purchase result refers to.
 */
package com.ixrorio.hsp.payment.core.constant;

public enum ClientStatus {
	CL200_PREPARE_PURCHASE, CL300_PURCHASE, CL500_ADD_ITEM
}
