/*
 * Activity that runs the T store payment for the current header. On creation it asks the billing
 * plugin to pay for the product under the appId extra. A reply carries a receipt and a transaction
 * id, which go to an item-add command on a new thread. An error is reported through the purchase
 * callback with CL300 status, and the screen then closes. The static instance lets
 * closeTStoreIAPView finish the screen from any thread.
 */
package com.ixrorio.hsp.payment.tstore;

import android.app.Activity;
import android.os.Bundle;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TStoreIAPView extends Activity implements IapPlugin.RequestCallback {
	private static TStoreIAPView sInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before the request, because the plugin may call back at once, and onError closes
		// the screen through this field.
		sInstance = this;
		TStorePurchase.getInstance().getPlugin().sendPaymentRequest(getIntent().getStringExtra("appId"),
				PaymentStateManager.getCurrentPaymentHeader().getProductId(), this);
	}

	@Override
	public void onResponse(IapResponse iapData) {
		try {
			// Expects result.receipt and result.txid; a missing key or bad JSON is turned into an
			// onError call with empty identifier and code.
			JSONObject result = new JSONObject(iapData.getContentToString()).getJSONObject("result");
			// The item-add work runs on its own thread, which keeps its network request off the UI
			// thread.
			new Thread(new TStoreAddItemCommand(getIntent().getStringExtra("appId"), result.getString("receipt"),
					result.getString("txid"))).start();
		} catch (JSONException e) {
			onError("", "", e.getLocalizedMessage());
		}
	}

	@Override
	public void onError(String reqid, String errcode, String errmsg) {
		PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(ph);
		data.setDetail("TStore payment fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
		// Reports code 528387 with the localized exception text as the user message; the detail
		// with the plugin's identifier, code and message goes only to the log.
		PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL300_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
				528387, data.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
		closeTStoreIAPView();
	}

	public static void closeTStoreIAPView() {
		// The field is cleared first, so a second call finds null and does nothing; finish is
		// posted to the UI thread because a caller may be on another thread.
		TStoreIAPView view = sInstance;
		sInstance = null;
		if (view != null) {
			view.runOnUiThread(view::finish);
		}
	}
}
