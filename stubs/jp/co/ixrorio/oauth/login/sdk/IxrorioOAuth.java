// Stand-in for the sign-in SDK.
package jp.co.ixrorio.oauth.login.sdk;

import android.app.Activity;

public interface IxrorioOAuth {
	void login(Activity activity);
}
