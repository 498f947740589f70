// Stand-in for the sign-in SDK: login succeeds where the client has an id and a secret.
package jp.co.ixrorio.oauth.login.sdk.impl;

import jp.co.ixrorio.oauth.login.sdk.IxrorioOAuth;
import jp.co.ixrorio.oauth.login.sdk.MHGIxrorioOAuthResponseHandler;

import java.util.UUID;

public class IxrorioOAuthFactory {
	public static IxrorioOAuth newInstance(int buildEnv, String clientId, String secret, MHGIxrorioOAuthResponseHandler handler) {
		return activity -> {
			if (clientId.isEmpty() || secret.isEmpty()) {
				handler.responseLogin("fail", "", "", "", "", "");
				return;
			}
			String nhnNo = Integer.toString(clientId.hashCode() & Integer.MAX_VALUE);
			handler.responseLogin("success", UUID.randomUUID().toString(), clientId, nhnNo, "acc" + nhnNo, UUID.randomUUID().toString());
		};
	}
}
