/*
 * Performs the same GCM registration as GCMActivity.onCreate, as a static helper that takes any
 * Unity activity.
 */
package jp.rendabex;

import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayerActivity;

public class GCMPlugin
{
	private static final String TAG = "GCMPlugin";

    public static void onCreate(UnityPlayerActivity activity) 
    {
    	Log.v(TAG,"onCreate113/19:08");
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		final String regId = GCMRegistrar.getRegistrationId(activity);

		// Registers only when no id is stored; otherwise it just logs.
		if(regId.equals("")){
		GCMRegistrar.register(activity, "SENDER_ID");
		Log.v(TAG, "onCreate 26 TRUE");
		} else {
		Log.v(TAG, "Already registered");
		Log.v(TAG, "onCreate 29 TRUE");
	}
 
    }
}
