// Stand-in for the GCM client's service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Sends each intent to the message, error, unregistered or registered callback; the sender ids go
 * unused, though the GCM client stores them.
 */
public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	public void onHandleIntent(Intent intent) {
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(this, intent);
		} else if (intent.hasExtra("error")) {
			onError(this, intent.getStringExtra("error"));
		} else if (intent.hasExtra("unregistered")) {
			onUnregistered(this, intent.getStringExtra("unregistered"));
		} else {
			onRegistered(this, intent.getStringExtra("registration_id"));
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);
}
