/*
 * Runs the whole start-up in one Robolectric test and prints every log line to standard output. It
 * covers push registration through the GCM activity, service and plugin, then sign-in startup, the
 * login view and shutdown. Last come one T store purchase confirmed in its dialog and an item add
 * against a local payment server. Nothing is asserted; the printed log and the purchase result are
 * the only output.
 */
package jp.rendabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ixrorio.hsp.payment.core.manager.*;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.tstore.TStoreIAPView;
import com.ixrorio.hsp.payment.tstore.command.*;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.nhncorp.mrs.server.PaymentServer;
import com.unity3d.player.*;

import jp.co.ixrorio.oauth.login.sdk.ProxyIxrorioOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The game's start: each job in turn, with its log. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GCMActivity game = Robolectric.buildActivity(GCMActivity.class).setup().get();
		// The first launch registers and starts a service intent carrying the new id; that intent
		// is handed to the service by hand.
		Intent registration = shadowOf(game).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).get().onHandleIntent(registration);
		// A second launch starts no new registration, which UnityPluginTest checks.
		Robolectric.buildActivity(GCMActivity.class).setup();
		// The cast needs UnityPlayer.currentActivity to be a UnityPlayerActivity, which the
		// launches above set.
		GCMPlugin.onCreate((UnityPlayerActivity) UnityPlayer.currentActivity);

		ProxyIxrorioOAuth.KPStartup(0, "mrs-client", "mrs-secret", "LoginManager");
		ProxyIxrorioOAuth.HGLShowHGLoginView();
		ProxyIxrorioOAuth.HGLShutdown();

		PaymentServer server = new PaymentServer();
		CacheManager.setPaymentServerUrl(server.getUrl());
		ResourceUtil.setContext(game);
		PaymentStateManager.setCurrentPaymentHeader(new PaymentHeader("gem", 1L, 2L));
		PaymentStateManager.setPurchaseCallback(result -> System.out.println("Purchase result: "
				+ result.getPaymentStatus() + " " + result.getCode() + " " + result.getMessage()));
		new TStorePrepareCommand(game, "OA01", "Gems", "Buy?").run();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The payment screen is built from the intent that the OK click started.
		Robolectric.buildActivity(TStoreIAPView.class, shadowOf(game).getNextStartedActivity()).setup();
		// Item add runs directly on the test thread, so its result prints before the server stops.
		new TStoreAddItemCommand("OA01", "signature", "TX1").run();
		server.stop();
	}
}
