/*
 * Collects what a payment step knows for status reporting: the header, the receipt, log data and a
 * detail text. Only the detail is read back, and callers pass it on as the failure message.
 */
package com.ixrorio.hsp.payment.core.model;

public class ClientStatusData {
	private PaymentHeader mHeader;
	private String mReceipt;
	private String mLogData;
	private String mDetail;

	public ClientStatusData(PaymentHeader header) {
		mHeader = header;
	}

	public void setHeader(PaymentHeader header) { mHeader = header; }
	public void setReceipt(String receipt) { mReceipt = receipt; }
	public void setLogData(String logData) { mLogData = logData; }
	public String getDetail() { return mDetail; }
	public void setDetail(String detail) { mDetail = detail; }
}
