// Stand-in for T store billing: nothing is paid.
package com.skplanet.dodo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class IapPlugin {
	public interface RequestCallback {
		void onResponse(IapResponse data);

		void onError(String reqid, String errcode, String errmsg);
	}

	// Only tests set this.
	public static boolean sPaid;

	public void sendCommandRequest(String request, RequestCallback callback) {
		try {
			JSONObject command = new JSONObject(request);
			JSONArray products = ((JSONObject) command.remove("param")).getJSONArray("product_id");
			for (int i = 0; i < products.length(); i++) {
				if (products.getString(i).isEmpty()) {
					throw new JSONException("product id is empty");
				}
				products.put(i, new JSONObject().put("id", products.getString(i)).put("validity", 0));
			}
			callback.onResponse(new IapResponse(command.put("result", new JSONObject().put("code", "0000").put("product", products)).toString()));
		} catch (JSONException e) {
			callback.onError(request, "-1", e.getMessage());
		}
	}

	/**
	 * Calls back at once with no payment screen, unlike T store billing, and fails unless sPaid is
	 * set.
	 */
	public void sendPaymentRequest(String appId, String productId, RequestCallback callback) {
		if (!sPaid) {
			callback.onError(productId, "9100", "not paid");
			return;
		}
		callback.onResponse(new IapResponse("{\"result\":{\"code\":\"0000\",\"txid\":\"" + UUID.randomUUID()
				+ "\",\"receipt\":\"" + UUID.randomUUID() + "\"}}"));
	}
}
