/*
 * Receives the GCM callbacks for registration, unregistration, incoming messages and errors. Each
 * callback only logs its input; nothing is stored or forwarded.
 */
package jp.rendabex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService
{ 
	private static final String TAG = "GcmIntentServive"; 

	public GCMIntentService() 
	{ 
		// Passes the same sender id string that the register calls in GCMActivity and GCMPlugin
		// use.
		super("SENDER_ID"); 
		Log.i(TAG, "Construct"); 
	} 
	
	@Override 

	protected void onRegistered(Context context, String registrationId)
	{ 
		Log.i(TAG, "onRegisted registrationId:" + registrationId); 
	} 
	
	@Override 

	protected void onUnregistered(Context context, String registrationId) 
	{ 
		Log.i(TAG, "onUnRegisted registrationId:" + registrationId); 
	} 


	@Override 
	protected void onMessage(Context context, Intent data)
	{ 
		// Only the intent's data string is logged; any payload extras in the intent are not read.
		Log.i(TAG, "onMessage DataString:" + data.getDataString()); 
	} 
	
	@Override 

	protected void onError(Context context, String errorId)
	{ 
		Log.i(TAG, "onError:" + errorId); 
	} 
	
}
