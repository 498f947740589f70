// Stand-in for the sign-in SDK.
package jp.co.ixrorio.oauth.login.sdk;

public interface MHGIxrorioOAuthResponseHandler {
	void responseLogin(String result, String accessToken, String ixrorioName, String nhnNo, String accid, String ticket);
}
