/*
 * Shared helpers for the payment flow. They encode request maps as JSON, save the latest step and
 * outcome to private preferences, and log a result before delivering it to the registered purchase
 * callback.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.Context;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class PaymentUtil {
	private static final String TAG = "PaymentUtil";

	public static String makeJSONString(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}

	public static void updateClientStatus(Context context, ClientStatusData data, ClientStatus status, ClientStatusCode code) {
		// Saved as step and code joined by a space, for example CL200_PREPARE_PURCHASE SUCCESS;
		// data is not written, and apply stores the value in the background.
		context.getSharedPreferences("hsp_payment", Context.MODE_PRIVATE).edit().putString("clientStatus", status + " " + code).apply();
	}

	public static void runPurchaseCallback(ClientStatusData data, String productId, ClientStatus status, ClientStatusCode statusCode,
			int code, String message, String userMessage, Exception exception) {
		Log.d(TAG, productId + " " + status + " " + statusCode + " " + code + " " + message + " " + exception);
		// The callback receives statusCode's name as the status and code unchanged, plus
		// userMessage when it is given, else message. The callback must already be set, or this
		// throws.
		PaymentStateManager.getPurchaseCallback().accept(
				new HSPPaymentResult(statusCode.name(), code, userMessage != null ? userMessage : message));
	}
}
