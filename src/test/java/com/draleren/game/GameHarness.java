package com.draleren.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import bb.com.network.BBSocket;
import bb.server.GameServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Starts Main as the app does, pointed at a server stand-in, and reads what reaches the game. */
final class GameHarness {

	private GameHarness() {
	}

	static Main start(GameServer server) {
		// These must be set before the Main built below, so its socket reaches this server.
		System.setProperty("bb.server.addr", "127.0.0.1");
		System.setProperty("bb.server.port", Integer.toString(server.getPort()));
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// PurchaseTest expects the charge log to carry the last 10 digits of this line number,
		// 1012345678.
		shadowOf(tm).setDeviceId("358240051111110");
		shadowOf(tm).setLine1Number("01012345678");
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Runs the main looper until done holds; fails after about ten seconds, counted in sleeps as
	 * Robolectric's clock stands still here.
	 */
	static void await(String what, BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of a 10 ms sleep give the ten seconds.
		for (int i = 0; i < 1000; i++) {
			// Posted work runs before each check, so a result delivered through the looper is
			// seen.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Waits until the game is called with a name starting with prefix; returns that call as logged
	 * (forgetting the calls so far) once the socket has let go of its connection.
	 */
	static String awaitGame(String prefix) throws InterruptedException {
		// An array lets the lambda hand back the matched message.
		String[] call = new String[1];
		await("the game called with " + prefix, () -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxGLSurfaceView")) {
				if (item.msg.startsWith(prefix)) {
					call[0] = item.msg;
					return true;
				}
			}
			return false;
		});
		// Clearing keeps a later wait from matching this call again.
		ShadowLog.clear();
		BBSocket socket = ReflectionHelpers.getStaticField(Main.class, "bSocket");
		// Each call returns only after the request that produced it has let go of its connection.
		await("the socket to close", () -> !socket.isConn);
		return call[0];
	}
}
