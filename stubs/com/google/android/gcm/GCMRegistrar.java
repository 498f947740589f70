// Stand-in for the GCM client: makes, keeps and hands on a registration id.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	/**
	 * Empty here, unlike the GCM client, which throws when the device cannot use GCM.
	 */
	public static void checkDevice(Context context) {
		// Every device here can use GCM.
	}

	public static void checkManifest(Context context) {
		// The manifest declares the app's GCM service.
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		prefs(context).edit().putString("regId", regId).apply();
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(context.getPackageName())
				.putExtra("registration_id", regId));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
