/*
 * Robolectric tests of the T store purchase flow against a local payment server and the billing
 * plugin imitation. Each test starts a fresh server and a game activity, turns the confirm popup
 * on and sets a header for product gem. Its callback queues results, and assertResult takes them
 * in order. The steps are driven by hand: prepare runs the command on the test thread, clicks a
 * dialog button and idles the main looper. pay then opens the resulting intent as a TStoreIAPView.
 */
package com.ixrorio.hsp.payment.tstore;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrorio.hsp.payment.core.manager.*;
import com.ixrorio.hsp.payment.core.model.*;
import com.ixrorio.hsp.payment.tstore.command.*;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.nhncorp.mrs.server.PaymentServer;
import com.skplanet.dodo.IapPlugin;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class TStorePurchaseTest {
	private final LinkedBlockingQueue<HSPPaymentResult> mResults = new LinkedBlockingQueue<>();
	private PaymentServer mServer;
	private Activity mGame;

	@Before
	public void setUp() throws Exception {
		mServer = new PaymentServer();
		mGame = Robolectric.buildActivity(Activity.class).setup().get();
		CacheManager.setPaymentServerUrl(mServer.getUrl());
		CacheManager.setUseConfirmPopup(true);
		ResourceUtil.setContext(mGame);
		PaymentStateManager.setCurrentPaymentHeader(new PaymentHeader("gem", 1L, 2L));
		PaymentStateManager.setPurchaseCallback(mResults::add);
	}

	@After
	public void tearDown() {
		mServer.stop();
		// Reset because the flag is static and would otherwise carry a paid state into the next
		// test.
		IapPlugin.sPaid = false;
	}

	private void assertResult(String expected) throws Exception {
		// Waits up to 9 seconds, because item-add results can come from another thread; a timeout
		// gives null, and the next line then throws NullPointerException.
		HSPPaymentResult result = mResults.poll(9, TimeUnit.SECONDS);
		assertEquals(expected, result.getPaymentStatus() + " " + result.getCode() + " " + result.getMessage());
	}

	private Intent prepare(int button) {
		new TStorePrepareCommand(mGame, "OA01", "Gems", "Buy?").run();
		if (CacheManager.isUseConfirmPopup()) {
			// A button is clicked only when a popup is expected; without the popup, the command
			// has already started the activity itself.
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Null when no activity was started, as after Cancel or after a failed history request.
		return shadowOf(mGame).getNextStartedActivity();
	}

	private TStoreIAPView pay() {
		return Robolectric.buildActivity(TStoreIAPView.class, prepare(BUTTON_POSITIVE)).setup().get();
	}

	@Test
	public void prepareBranchesAndUnpaidPayment() throws Exception {
		// Cancel starts no activity, yet the reserved value and the saved status show that prepare
		// succeeded before the dialog appeared.
		assertNull(prepare(BUTTON_NEGATIVE));
		assertEquals("0", PaymentStateManager.getCurrentPaymentHeader().getReserved());
		assertEquals("CL200_PREPARE_PURCHASE SUCCESS", mGame.getSharedPreferences("hsp_payment", 0).getString("clientStatus", null));
		assertResult("USER_CANCELED 524296 Purchase canceled.");
		TStoreIAPView view = pay();
		assertEquals("OA01 Gems", view.getIntent().getStringExtra("appId") + " " + view.getIntent().getStringExtra("productName"));
		// The unpaid plugin fails at once, so onError has already finished the view during setup.
		assertTrue(view.isFinishing());
		assertResult("LIBRARY_EXCEPTION 528387 Purchase failed.");

		CacheManager.setUseConfirmPopup(false);
		// With the popup off, button 0 is never clicked, and the directly started intent must
		// resolve to TStoreIAPView.
		assertEquals(TStoreIAPView.class.getName(), mGame.getPackageManager().resolveActivity(prepare(0), 0).activityInfo.name);
		// An empty product id makes the history request fail, so no activity starts and a failure
		// is reported.
		PaymentStateManager.setCurrentPaymentHeader(new PaymentHeader("", 1L, 2L));
		assertNull(prepare(0));
		assertResult("LIBRARY_EXCEPTION 528387 Purchase failed.");
	}

	@Test
	public void paidPaymentAddsItemElseReportsTheServerFailure() throws Exception {
		IapPlugin.sPaid = true;
		pay();
		assertResult("SUCCESS 0 item added");
		// Entry 6 in the TStoreAddItemTask log is checked for both command names.
		String request = ShadowLog.getLogsForTag("TStoreAddItemTask").get(6).msg;
		assertTrue(request.contains("\"change_product_properties\"") && request.contains("\"subtract_points\""));
		// An empty receipt argument ends in the server's refusal, reported as RESPONSE_FAIL.
		new TStoreAddItemCommand("OA01", "", "TX").run();
		assertResult("RESPONSE_FAIL 2001 Item not given.");
		// Stopping the server turns the next item-add request into a network failure.
		mServer.stop();
		new TStoreAddItemCommand("OA01", "sig", "TX").run();
		assertResult("NO_RESPONSE 528384 Network timeout.");
	}
}
