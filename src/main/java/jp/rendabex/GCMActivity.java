/*
 * Unity activity that shows its layout on creation and registers the device for GCM push when no
 * registration id is stored yet. The id itself arrives later, through the GCM intent service
 * callbacks.
 */
package jp.rendabex;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.google.android.gcm.GCMRegistrar;
import com.nhncorp.mrs.R;
import com.unity3d.player.UnityPlayerActivity;

public class GCMActivity extends UnityPlayerActivity 
{
	private final String TAG = "GCMActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	Log.v(TAG,"onCreate113/19:08");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
 
		// These checks throw if the device lacks GCM support or the manifest lacks the needed
		// declarations, so they must come before registration.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means the device is not registered yet, so register is only requested in
		// that case.
		if(regId.equals("")){
		GCMRegistrar.register(this, "SENDER_ID");
		Log.v(TAG, "onCreate 26 TRUE");
		} else {
		Log.v(TAG, "Already registered");
		Log.v(TAG, "onCreate 29 TRUE");
	}
 
    }
	public void onCall(){
		Log.v("TAG", "Already registered YEAH!!!");
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		// Inflates a menu resource from another package's R class; returning true makes the menu
		// show.
		getMenuInflater().inflate(jp.co.ixrorio.valkyria.R.menu.hsp_auth_welcome_agreement, menu);
		Log.v(TAG, "onCreate");
		return true;
    }
}
