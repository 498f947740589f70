// Stand-in for the Unity engine: logs each message to a game object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	private static final String TAG = "Unity";

	public static Activity currentActivity;

	/**
	 * Only logs here; Unity calls the method instead.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
