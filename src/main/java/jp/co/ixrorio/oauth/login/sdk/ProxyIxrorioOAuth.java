/*
 * Bridges a Unity game to an OAuth login client. KPStartup stores the target game object name and
 * builds the client with a response handler. HGLShowHGLoginView starts login on Unity's current
 * activity, and the handler sends the outcome back to Unity as one comma-joined string. KPStartup
 * must run before HGLShowHGLoginView, and after HGLShutdown the client stays null until startup
 * runs again.
 */
package jp.co.ixrorio.oauth.login.sdk;

import com.unity3d.player.UnityPlayer;

import jp.co.ixrorio.oauth.login.sdk.impl.IxrorioOAuthFactory;

public class ProxyIxrorioOAuth
{
    private static final String TAG = "ProxyKuronekoPayment";
    private static IxrorioOAuth mIxrorioOAuth = null;
	private static String mGameObject = "";

	public static void KPStartup( int buildEnv, 
			String clientID,
			String secret,
			String objectName)
    {
		// Kept in a static field because the callback reads it when the response arrives, not when
		// the client is built.
		mGameObject = objectName; 

		mIxrorioOAuth = IxrorioOAuthFactory.newInstance(buildEnv, 
				clientID, 
				secret, 
				new MHGIxrorioOAuthResponseHandler() {

					@Override
					public void responseLogin(String result,  String accessToken, String ixrorioName, String nhnNo, String accid, String ticket) {
						// Any letter case of "success" maps to YES; every other result maps to NO.
						String success = result.equalsIgnoreCase("success") ? "YES" : "NO";
						
						// Values are joined without escaping, so a comma inside any value looks
						// like a separator; the ticket is not sent. Example: "YES,tok,name,12,34".
						String unityMessage = success + "," + accessToken + "," + ixrorioName + "," + nhnNo + "," + accid;
						
						UnityPlayer.UnitySendMessage(mGameObject, "HGL_DidFinishedHGLogin", unityMessage);
						
					}
		});
    }

	public static void HGLShowHGLoginView() {
		mIxrorioOAuth.login(UnityPlayer.currentActivity);
	}

	public static void HGLShutdown() {
		mIxrorioOAuth = null;
	}


}
