package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TStorePrepareCommand implements Runnable {
	/**
	 * Package-visible so that the reply handler and the dialog classes can start activities, run
	 * code on the UI thread and get the application context.
	 */
	final Activity mActivity;
	private final String mAppId;
	private final String mProductName;
	private final String mBodyText;

	public TStorePrepareCommand(Activity activity, String appId, String productName, String bodyText) {
		mActivity = activity;
		mAppId = appId;
		mProductName = productName;
		mBodyText = bodyText;
	}

	@Override
	public void run() {
		// The header is read once here and shared with the reply handler, so setting a new header
		// afterwards does not change this preparation.
		PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
		// A history query with a null action, listing only this product.
		String request = TStorePurchase.getInstance().getCommand(ph.getProductId(), mAppId, null, "request_purchase_history");
		TStorePurchase.getInstance().getPlugin().sendCommandRequest(request, new PurchaseHistoryCallback(this, ph,
				new ClientStatusData(ph), mAppId, mBodyText, new HSPUiUri("hspui://payment/tstore"), mProductName));
	}

	void launchPurchase(HSPUiUri hspUri, String appId, String productName) {
		// appId and productName travel as intent extras; TStoreIAPView reads appId back from its
		// own intent.
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, hspUri.getUri()).putExtra("appId", appId).putExtra("productName", productName));
	}

	/**
	 * Handles the purchase-history reply, holding everything needed to go on to payment or to
	 * report a failure.
	 */
	static class PurchaseHistoryCallback implements IapPlugin.RequestCallback {
		final TStorePrepareCommand mCommand;
		final HSPUiUri mHspUri;
		final ClientStatusData mClientStatusData;
		final PaymentHeader mPaymentHeader;
		final String mProductName;
		final String mAppId;
		final String mBodyText;

		PurchaseHistoryCallback(final TStorePrepareCommand command, final PaymentHeader ph,
				final ClientStatusData data, final String appID, final String bodyText,
				final HSPUiUri hspUri, final String productName) {
			super();
			this.mCommand = command;
			this.mPaymentHeader = ph;
			this.mClientStatusData = data;
			this.mAppId = appID;
			this.mBodyText = bodyText;
			this.mHspUri = hspUri;
			this.mProductName = productName;
		}

		public void onResponse(final IapResponse iapData) {
			Log.d("TStorePrepareTask", "onResponse() : " + iapData.getContentToString());

			try {
				final JSONObject jsonRsp = new JSONObject(iapData.getContentToString());
				final JSONObject result = jsonRsp.getJSONObject("result");
				final JSONArray products = result.getJSONArray("product");
				// Only the first product is read; an empty product array makes getJSONObject throw
				// JSONException, which is reported as a failure below.
				final JSONObject obj = products.getJSONObject(0);
				final int validity = obj.getInt("validity");

				// For example, validity 0 becomes reserved "0".
				mPaymentHeader.setReserved(Integer.toString(validity));
				// setReserved changes the very object PaymentStateManager holds, so later readers
				// of the current header see the validity; setHeader stores that same object again.
				mClientStatusData.setHeader(mPaymentHeader);

				// Prepare서버 호출 성공시
				mClientStatusData.setDetail("Prepare success");
				// Log data is the store-info JSON, built from the txid as text, the appId and the
				// reserved value, for example txid "1", appid OA01, reserved "0".
				mClientStatusData.setLogData(TStorePurchase.getInstance().getStoreAddInfo(String.valueOf(mPaymentHeader.getTxId()), mAppId, mPaymentHeader.getReserved()));
				// The status is saved before any dialog appears, so a later cancel leaves
				// CL200_PREPARE_PURCHASE SUCCESS as the stored status.
				PaymentUtil.updateClientStatus(this.mCommand.mActivity.getApplicationContext(), mClientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

				// The setting is read when the reply arrives, not when the command was built.
				if (CacheManager.isUseConfirmPopup()) {
					// The dialog must be built on the UI thread, and the plugin's reply may arrive
					// on another thread.
					this.mCommand.mActivity.runOnUiThread(new ConfirmPopup(this));
				} else {
					this.mCommand.launchPurchase(this.mHspUri, this.mAppId, this.mProductName);
				}
			} catch (final JSONException e) {
				// A malformed reply ends the purchase with code 528387 and the localized exception
				// text. Nothing is shown and no status is saved.
				e.printStackTrace();
				mClientStatusData.setDetail("TStore request_purchase_history fail. JSONException:" + e.getLocalizedMessage());
				Log.d("TStorePrepareTask", "ClientStatusData:" + mClientStatusData.getDetail());
				PaymentUtil.runPurchaseCallback(mClientStatusData, mPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.LIBRARY_EXCEPTION, 528387,
						mClientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
			}
		}

		/**
		 * A plugin error ends the purchase the same way as a malformed reply; the logged detail
		 * carries the identifier, code and message.
		 */
		public void onError(final String reqid, final String errcode, final String errmsg) {
			mClientStatusData.setDetail("TStore request_purchase_history fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
			Log.d("TStorePrepareTask", "ClientStatusData:" + mClientStatusData.getDetail());
			PaymentUtil.runPurchaseCallback(mClientStatusData, mPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, 528387,
					mClientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
		}
	}

	/**
	 * Shows the confirm dialog, titled with the product name and showing the body text. OK
	 * launches payment with the reply handler's URI, appId and product name; Cancel reports a user
	 * cancel.
	 */
	static class ConfirmPopup implements Runnable {
		final PurchaseHistoryCallback mCallback;

		ConfirmPopup(final PurchaseHistoryCallback callback) {
			super();
			this.mCallback = callback;
		}

		public void run() {
			new AlertDialog.Builder(mCallback.mCommand.mActivity)
					.setTitle(mCallback.mProductName)
					.setMessage(mCallback.mBodyText)
					.setPositiveButton(android.R.string.ok, (dialog, which) ->
							mCallback.mCommand.launchPurchase(mCallback.mHspUri, mCallback.mAppId, mCallback.mProductName))
					.setNegativeButton(android.R.string.cancel, new CancelListener(this))
					.show();
		}
	}

	/**
	 * Ends the purchase when the dialog's Cancel button is pressed.
	 */
	static class CancelListener implements DialogInterface.OnClickListener {
		final ConfirmPopup mPopup;

		CancelListener(final ConfirmPopup popup) {
			super();
			this.mPopup = popup;
		}

		public void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();
			// Reads the current header again instead of the reply handler's copy, so a header
			// replaced while the dialog was open decides the product reported.
			final PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData data = new ClientStatusData(ph);

			data.setDetail("TStorePrepare canceled.");
			// Reports USER_CANCELED with code 524296 and the localized canceled message; no status
			// is saved, so the prepare success stays stored.
			PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.USER_CANCELED,
					524296, data.getDetail(),
					ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
		}
	}
}
