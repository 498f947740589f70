/*
 * Posts an item grant to the payment server as one JSON body and turns the JSON reply into a
 * result, so every outcome comes back as a value rather than an exception.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ServerRequestManager {
	public static HSPPaymentResult requestAddItem(PaymentHeader ph, String storeAddInfo, String receipt) {
		try {
			// Body keys are productId, txId, memberNo, storeAddInfo and receipt; txId and memberNo
			// are longs and so go as JSON numbers.
			String request = PaymentUtil.makeJSONString(Map.<String, Object>of("productId", ph.getProductId(), "txId", ph.getTxId(),
					"memberNo", ph.getMemberNo(), "storeAddInfo", storeAddInfo, "receipt", receipt));
			// The URL is read from CacheManager on every call, so it must be set before the first
			// grant.
			URLConnection connection = new URL(CacheManager.getPaymentServerUrl()).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
			// Reading the input stream is what sends the request; the reply must hold status, code
			// and message, or getString and getInt throw.
			JSONObject response = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			return new HSPPaymentResult(response.getString("status"), response.getInt("code"), response.getString("message"));
		} catch (Exception e) {
			// Any failure, such as an unset URL, a network error, an HTTP error status or a
			// missing key, becomes a result with a null status, code 528389 and the exception
			// text.
			return new HSPPaymentResult(null, 528389, e.toString());
		}
	}
}
