/*
 * Runs Market purchases on a started Main connected to a GameServer. BillingHelper is told whether
 * to answer paid, and the purchase reaches it with a product id taken from Define.IAP_PID_LIST.
 * Only a paid answer gives the item to the game, shows the completion toast and sends a charge log
 * to the server.
 */
package com.draleren.game;

import static com.draleren.game.GameHarness.await;
import static com.draleren.game.GameHarness.awaitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bb.server.GameServer;

import inappbilling.BillingHelper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Purchases from Market's static methods, through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private GameServer server;
	private Main main;

	@Before
	public void startGame() throws Exception {
		server = new GameServer();
		main = GameHarness.start(server);
	}

	@After
	public void stop() throws Exception {
		// answerPaid is static, so it is reset here and a paid answer does not carry over into the
		// next test.
		BillingHelper.answerPaid(false);
		server.close();
	}

	@Test
	public void anUnpaidPurchaseGivesNothing() throws Exception {
		Market.paymentWithProduct("hero", "2");
		// The unpaid case sends nothing onward, so one idle of the looper is enough before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("bb003", BillingHelper.latestPurchase.productId);
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		// Neither the game nor the server heard anything.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxGLSurfaceView").isEmpty());
		assertTrue(server.chargeLogs.isEmpty());
	}

	@Test
	public void aPaidPurchaseGivesTheItemAndLogsTheCharge() throws Exception {
		BillingHelper.answerPaid(true);
		Market.paymentWithProduct("hero", "2");

		assertEquals("provideContent(2)", awaitGame("provideContent"));
		assertEquals(main.getString(Define.getResString_PurchaseComplete()), ShadowToast.getTextOfLatestToast());
		// item 2 is product 3, logged as index 3 + 4, with the last 10 digits of the line number
		await("the charge log", () -> !server.chargeLogs.isEmpty());
		assertEquals(Arrays.asList("1012345678:7"), server.chargeLogs);
	}

	@Test
	public void anItemOutsideTheListIsInvalid() throws Exception {
		// The list length is one past the last valid index, so the purchase is refused with the
		// invalid toast.
		Market.paymentWithProduct("hero", Integer.toString(Define.IAP_PID_LIST.length));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(Define.getResString_PurchaseInvalid()), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void verifyCheckAnswersZero() throws Exception {
		Market.verifyCheck();
		// verifyCheck reports 0 to the game.
		assertEquals("verifyResult(0)", awaitGame("verifyResult"));
	}
}
