/*
 * Runs the item-granting step of a TStore purchase for the payment header that PaymentStateManager
 * currently holds. It builds a receipt payload from the given signature and a hash of the header's
 * member number and transaction id, sends it to the server together with store info, and then
 * branches on the returned code. On success it sends a TStore plugin command and reports from that
 * plugin's callback. Every other outcome is reported directly: a malformed response, another
 * failure code, or an exception. Every path ends with PaymentUtil.runPurchaseCallback followed by
 * closing the TStore IAP view.
 */
package com.ixrorio.hsp.payment.tstore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStoreIAPView;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

public class TStoreAddItemCommand implements Runnable {
	private final String TAG = "TStoreAddItemTask";

	private String mAppId;
	private String mReceipt;// signature
	/**
	 * Store transaction id as a string, used only to build store info; the header's numeric txid
	 * is what goes into the receipt hash.
	 */
	private String mTxid;

	public TStoreAddItemCommand(String appId, String signature, String txid) {
		super();
		this.mAppId = appId;
		this.mReceipt = signature;
		this.mTxid = txid;
	}

	@Override
	public void run() {
		// The header is read when the task runs, not when it is built, so the current payment must
		// already be set by then.
		PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData data = new ClientStatusData(ph);
		long txid = ph.getTxId();
		long memberNo = ph.getMemberNo();

		try {
			Map<String, Object> data2 = new HashMap<String, Object>();
			data2.put("signature", mReceipt);
			// The hash input is plain string concatenation, so memberNo 12 and txid 345 give "12",
			// then the salt, then "345".
			data2.put("receipt", SecurityUtil.makeMD5(memberNo + "YOUR_RECEIPT_SALT" + txid));
			final String encryptData = PaymentUtil.makeJSONString(data2);
			Log.d(TAG, "Encrypted Data : " + encryptData);

			// The first store info uses "0" as its last argument. The failure paths rebuild it
			// with ph.getReserved() and overwrite the log data.
			String storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, "0");
			Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			// The receipt and log data are kept on data, so every callback below reports them.
			data.setReceipt(encryptData);
			data.setLogData(storeAddInfo);

			final HSPPaymentResult result = ServerRequestManager.requestAddItem(ph, storeAddInfo, encryptData);
			String status = result.getPaymentStatus();
			int code = result.getCode();
			final String message = result.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);

			if (code == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");
				// 서버 응답 오류 코드는 내부 오류 코드인 528389 -> 528384으로 변환
				// 예상하지 않은 응답을 받았습니다.
				storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, ph.getReserved());
				data.setLogData(storeAddInfo);

				data.setDetail("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE,
												528384, data.getDetail(),
												ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
				TStoreIAPView.closeTStoreIAPView();
			} else if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");

				// 3. tstore 상품 property 제거
				String plugin_request = TStorePurchase.getInstance().getCommand(ph.getProductId(), mAppId, "subtract_points", "change_product_properties");
				Log.d(TAG, "request : " + plugin_request);
				// This request is asynchronous, so run returns before the final report, which
				// comes from whichever callback the plugin invokes.
				TStorePurchase.getInstance().getPlugin().sendCommandRequest(plugin_request, new IapPlugin.RequestCallback() {

					@Override
					public void onResponse(IapResponse iapData) {
						Log.d(TAG, "onResponse() : " + iapData.getContentToString());

						data.setDetail(message);
						PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null);
						TStoreIAPView.closeTStoreIAPView();
					}

					@Override
					public void onError(String reqid, String errcode, String errmsg) {
						// 데이타리포터용 로그 데이터
						String storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, ph.getReserved());
						data.setLogData(storeAddInfo);
						Log.d(TAG, "onError() identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
						data.setDetail("TStore change_product_properties fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
						// The server's code, which is 0 here, is passed even though the plugin
						// call failed; the failure shows in the status and in errmsg.
						PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, errmsg, 
								ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
						TStoreIAPView.closeTStoreIAPView();
					}
				});
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				// 데이타리포터용 로그 데이터
				storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, ph.getReserved());
				data.setLogData(storeAddInfo);
				// The detail string joins its parts without separators, giving text such as
				// "status : Xcode : 1message : ...".
				data.setDetail("AddItem fail. status : " + status + "code : " + code + "message : " + message);
				PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, data.getDetail(),
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
				TStoreIAPView.closeTStoreIAPView();
			}
		} catch (final Exception aEx) {
				data.setDetail("TStoreAddItemTask exception");
				// 데이타리포터용 로그 데이터
				String storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, ph.getReserved());
				data.setLogData(storeAddInfo);
				PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 
						528387, data.getDetail(), 
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), aEx);
				TStoreIAPView.closeTStoreIAPView();
		}
	}
}
