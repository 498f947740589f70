/*
 * Robolectric tests of the Unity-facing plugin classes. The GCM activity must register only on
 * first launch, and GCMPlugin must register for a Unity activity. The GCM service must log one
 * line per kind of callback. Sign-in must report success or failure to Unity as a message.
 */
package jp.rendabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerActivity;

import jp.co.ixrorio.oauth.login.sdk.ProxyIxrorioOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
	@Test
	public void firstLaunchRegistersOnce() {
		GCMActivity first = Robolectric.buildActivity(GCMActivity.class).setup().get();
		assertNotNull(shadowOf(first).getNextStartedService().getStringExtra("registration_id"));
		// A second launch in the same app starts no service.
		assertNull(shadowOf(Robolectric.buildActivity(GCMActivity.class).setup().get()).getNextStartedService());
	}

	@Test
	public void pluginRegisters() {
		UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
		GCMPlugin.onCreate(unity);
		assertNotNull(shadowOf(unity).getNextStartedService().getStringExtra("registration_id"));
	}

	@Test
	public void serviceLogsEachCallback() {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).get();
		String registration = "com.google.android.c2dm.intent.REGISTRATION";
		// One intent for each branch of the service's dispatch: registration id, unregistered,
		// message and error.
		service.onHandleIntent(new Intent(registration).putExtra("registration_id", "a"));
		service.onHandleIntent(new Intent(registration).putExtra("unregistered", "b"));
		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE", Uri.parse("m:c")));
		service.onHandleIntent(new Intent(registration).putExtra("error", "d"));
		String logged = "";
		// The tag is spelled exactly as the service logs it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GcmIntentServive")) {
			logged += item.msg + ";";
		}
		// Construct comes first, logged once when the service is built.
		assertEquals("Construct;onRegisted registrationId:a;onUnRegisted registrationId:b;onMessage DataString:m:c;onError:d;", logged);
	}

	@Test
	public void loginSendsYesWithTokenNameNhnNoAndAccidElseNo() {
		// A secret gives a successful login and an empty one a failure; both messages go under the
		// Unity tag, in that order.
		for (String secret : new String[] {"secret", ""}) {
			ProxyIxrorioOAuth.KPStartup(0, "id", secret, "Login");
			ProxyIxrorioOAuth.HGLShowHGLoginView();
		}
		// The success message holds YES, a 36-character token, the client id as the name, a
		// number, and acc followed by that same number.
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.matches("Login\\.HGL_DidFinishedHGLogin\\(YES,[0-9a-f-]{36},id,(\\d+),acc\\1\\)"));
		// A failure fills every field with empty text.
		assertEquals("Login.HGL_DidFinishedHGLogin(NO,,,,)", ShadowLog.getLogsForTag("Unity").get(1).msg);
	}
}
