/*
 * Identifies one purchase by product, transaction and member. Only the reserved text can change:
 * preparation sets it to the product's validity taken from the purchase history.
 */
package com.ixrorio.hsp.payment.core.model;

public class PaymentHeader {
	private final String mProductId;
	private final long mTxId;
	private final long mMemberNo;
	private String mReserved;

	public PaymentHeader(String productId, long txId, long memberNo) {
		mProductId = productId;
		mTxId = txId;
		mMemberNo = memberNo;
	}

	public String getProductId() { return mProductId; }
	public long getTxId() { return mTxId; }
	public long getMemberNo() { return mMemberNo; }
	public String getReserved() { return mReserved; }
	public void setReserved(String reserved) { mReserved = reserved; }
}
