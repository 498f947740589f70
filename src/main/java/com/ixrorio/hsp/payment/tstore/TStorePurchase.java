/*
 * Singleton that owns the one billing plugin and builds the JSON texts sent to that plugin and to
 * the payment server.
 */
package com.ixrorio.hsp.payment.tstore;

import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.skplanet.dodo.IapPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TStorePurchase {
	private static final TStorePurchase sInstance = new TStorePurchase();

	private final IapPlugin mPlugin = new IapPlugin();

	public static TStorePurchase getInstance() { return sInstance; }
	public IapPlugin getPlugin() { return mPlugin; }

	public String getCommand(String productId, String appId, String action, String method) {
		// The product id is wrapped in a one-element list, so the plugin sees product_id as an
		// array; for example, gem gives ["gem"] beside appid and action.
		return PaymentUtil.makeJSONString(map("method", method, "param",
				map("appid", appId, "product_id", List.of(productId), "action", action)));
	}

	public String getStoreAddInfo(String txid, String appId, String reserved) {
		// The txid arrives as text, so it is encoded as a JSON string, for example "1", not as a
		// number.
		return PaymentUtil.makeJSONString(map("txid", txid, "appid", appId, "reserved", reserved));
	}

	/**
	 * Arguments alternate key and value. Keys must be strings and the count must be even, or a
	 * cast or index exception is thrown; a repeated key keeps its last value.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
