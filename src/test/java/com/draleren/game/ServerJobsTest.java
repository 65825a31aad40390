/*
 * Runs the server jobs from Main's static methods against a local GameServer and reads the result
 * the game gets. awaitGame also waits for the socket to close, so each next job starts on a fresh
 * connection. The last two cases aim Main at a port nobody listens on or at a silent socket. They
 * check that failures are logged under SCK as netSocketError.
 */
package com.draleren.game;

import static com.draleren.game.GameHarness.awaitGame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import bb.com.network.BBSocket;
import bb.com.network.Tools;
import bb.server.GameServer;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The server jobs, from Main's static methods through the socket to the GL view's results. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private GameServer server;
	private Main main;

	@Before
	public void startGame() throws Exception {
		server = new GameServer();
		main = GameHarness.start(server);
		// greg_id is static, and a previous test may have left a push key in it.
		Main.greg_id = "";
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	@Test
	public void registration() throws Exception {
		Main.registerVerify();
		// Before a nickname is registered, verify reports false with an empty name.
		assertEquals("registerResult(3, false, )", awaitGame("registerResult"));
		Main.registerRequestNicknameOnly("hero");
		assertEquals("registerResult(3, true, hero)", awaitGame("registerResult"));
		Main.registerVerify();
		// Verify after registering gives back the kept nickname.
		assertEquals("registerResult(3, true, hero)", awaitGame("registerResult"));

		// Under another server key the nickname already taken by the first key is refused.
		Main.setKeyServer("another-device");
		Main.registerRequestNicknameOnly("hero");
		assertEquals("registerResult(3, false, )", awaitGame("registerResult"));
	}

	@Test
	public void aFullLengthNicknameInKoreanComesBackWhole() throws Exception {
		// 16 bytes, as many as the id field holds, most of them above 0x7f
		Main.registerRequestNicknameOnly("용감한용사1");
		// The name fills the field to its last byte and is read back whole, with bytes above 0x7f
		// intact.
		assertEquals("registerResult(3, true, 용감한용사1)", awaitGame("registerResult"));
		Main.registerVerify();
		assertEquals("registerResult(3, true, 용감한용사1)", awaitGame("registerResult"));
		Main.greg_id = "push-1";
		Main.registerRequestNicknameAndPushkey("용감한용사1");
		assertEquals("registerResult(3, true, 용감한용사1)", awaitGame("registerResult"));
	}

	@Test
	public void registrationWithPushKeyNeedsOne() throws Exception {
		Main.registerRequestNicknameAndPushkey("hero");
		// With no push key the request fails, and the name comes back as null, not empty.
		assertEquals("registerResult(3, false, null)", awaitGame("registerResult"));

		Main.greg_id = "push-1";
		Main.registerRequestNicknameAndPushkey("hero");
		assertEquals("registerResult(3, true, hero)", awaitGame("registerResult"));
		Main.registerRequestNicknameAndPushkeyFacebook("hero");
		assertEquals("registerResult(3, true, hero)", awaitGame("registerResult"));
	}

	@Test
	public void registrationOfflineFailsWithoutRequest() throws Exception {
		GameHarness.goOffline();
		Main.registerVerify();
		// Offline, the job reports result 0 without reaching the server.
		assertEquals("registerResult(0, false, null)", awaitGame("registerResult"));
	}

	@Test
	public void mailCheckKeepsTheBerriesAndMailReceiveTakesThem() throws Exception {
		// The berries are added under this device's server key.
		server.addBerries(Main.getKeyServer(), 5);
		Main.mailCheck("hero");
		// mailCheck reports the 5 berries but leaves them. mailReceive takes them, so a second
		// receive finds none.
		assertEquals("mailResult(3, 1, null, null, 1, 5)", awaitGame("mailResult"));
		Main.mailReceive("hero");
		assertEquals("mailResult(3, 1, null, null, 1, 5)", awaitGame("mailResult"));
		Main.mailReceive("hero");
		assertEquals("mailResult(3, 0, null, null, 0, 0)", awaitGame("mailResult"));
	}

	@Test
	public void mailAndEventCarryTheBerriesOfTheNickname() throws Exception {
		Main.registerRequestNicknameOnly("hero");
		awaitGame("registerResult");
		server.addBerries(Main.getKeyServer(), 7);
		Main.checkMailAndEvent("hero", "2");
		// berries 7 and language type 2, as little-endian ints
		assertEquals("checkMailAndEventResult(3, 0700000002)", awaitGame("checkMailAndEventResult"));
	}

	@Test
	public void rankingAndFacebookRanking() throws Exception {
		Main.rankingRequest("hero", "300", "1", "10", "0");
		// 1 entry: rank 1, "hero", 300
		assertEquals("rankingResult(3, 0100" + "01000000" + "0400" + "6865726f" + "2c01)", awaitGame("rankingResult"));
		// The Facebook ranking holds both entries, the higher score first.
		Main.rankingRequestFacebook("ally", "500", "1", "10", "0");
		// 2 entries: rank 1, "ally", 500; rank 2, "hero", 300
		assertEquals("rankingResult(3, 0200" + "01000000" + "0400" + "616c6c79" + "f4010000"
				+ "02000000" + "0400" + "6865726f" + "2c01)", awaitGame("rankingResult"));
	}

	@Test
	public void pushKeyRegistNeedsARegisteredKeyAndAPushKey() throws Exception {
		Main.greg_id = "push-1";
		Main.pushKeyRegist("hero");
		// Without a registered nickname the push key is refused.
		assertEquals("pushKeyRegistResult(3, false)", awaitGame("pushKeyRegistResult"));
		Main.registerRequestNicknameOnly("hero");
		awaitGame("registerResult");
		Main.pushKeyRegist("hero");
		assertEquals("pushKeyRegistResult(3, true)", awaitGame("pushKeyRegistResult"));

		Main.greg_id = "";
		Main.pushKeyRegist("hero");
		// An empty push key is refused even after registering.
		assertEquals("pushKeyRegistResult(3, false)", awaitGame("pushKeyRegistResult"));
	}

	@Test
	public void freeChargeListsTheOffersAndChecksWhichAreInstalled() throws Exception {
		server.offerApp("com.example.first", 10);
		server.offerApp("com.example.second", 20);
		Main.freeCharge("app", "market");
		// Each offer comes as package,value on a line of its own.
		assertEquals("freeChargeResult(3, com.example.first,10\ncom.example.second,20\n)", awaitGame("freeChargeResult"));

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.first";
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		installed.applicationInfo.processName = installed.packageName;
		shadowOf(main.getPackageManager()).installPackage(installed);
		Main.freeChargeReward("com.example.first,com.example.absent");
		// Only installed packages are echoed, each followed by a comma.
		assertEquals("freeChargeCheckResult(com.example.first,)", awaitGame("freeChargeCheckResult"));
	}

	@Test
	public void aServerThatDoesNotListenIsASocketError() throws Exception {
		// The port of a socket that has just been closed is one that nothing listens on.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("bb.server.port", Integer.toString(closed.getLocalPort()));
		Robolectric.buildActivity(Main.class).setup();

		Main.registerVerify();
		awaitSocketError("the failed connection");
	}

	@Test
	public void aRequestLeftWithoutItsAnswerIsASocketError() throws Exception {
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// The socket answers only when the test chooses; the timeout keeps accept from hanging
			// the run.
			silent.setSoTimeout(10000);
			System.setProperty("bb.server.port", Integer.toString(silent.getLocalPort()));
			Robolectric.buildActivity(Main.class).setup();
			Main.registerVerify();
			// A second request made while the first still waits is refused with a socket error.
			Main.mailCheck("hero");
			awaitSocketError("the request made while the first waits");

			try (Socket first = silent.accept()) {
				// Reading the request and closing without an answer makes the first request fail
				// too.
				readRequest(first);
			}
			awaitSocketError("the connection closed without an answer");
			BBSocket socket = ReflectionHelpers.getStaticField(Main.class, "bSocket");
			// The next request is sent only after the socket has closed, so it is not taken as one
			// made while another waits.
			GameHarness.await("the socket to close", () -> !socket.isConn);

			Main.registerVerify();
			shadowOf(Looper.getMainLooper()).idle();
			try (Socket second = silent.accept()) {
				readRequest(second);
				// Nine zero bytes as the head announce an answer of length 0, which counts as an
				// error.
				second.getOutputStream().write(new byte[9]);
			}
			awaitSocketError("the answer of length 0");
		}
	}

	private static void readRequest(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// Each request opens with a nine-byte head, from which getBigEndian gives the length of
		// the body that follows.
		byte[] head = new byte[9];
		in.readFully(head);
		in.readFully(new byte[Tools.getBigEndian(head)]);
	}

	private static void awaitSocketError(String what) throws InterruptedException {
		GameHarness.await(what, () -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SCK")) {
				if (item.msg.startsWith("netSocketError")) {
					return true;
				}
			}
			return false;
		});
		// Clearing the log keeps a later wait from matching this same error again.
		ShadowLog.clear();
	}
}
