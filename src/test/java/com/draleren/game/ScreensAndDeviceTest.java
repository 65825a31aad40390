/*
 * Works a started Main's screens and device calls, each from its own entry point. Covered are the
 * notice web view and its close call, the exit dialog and termination, and cheat detection by
 * running process and by installed package. Also covered are the side frame around the game area,
 * market selection, vibration, memory info, the date strings and the version name. Kills are read
 * from ShadowProcess and dialogs from ShadowAlertDialog.
 */
package com.draleren.game;

import static com.draleren.game.GameHarness.awaitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import inappbilling.BillingService;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/** The screens and device calls of a started Main, each from its entry point. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAndDeviceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void clearKills() {
		// Kills are recorded statically, so a kill left over from one test would make wasKilled
		// pass in the next.
		ShadowProcess.clearKilledProcesses();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ActivityManager.RunningAppProcessInfo running(String name) {
		// Only the process name changes from case to case.
		return new ActivityManager.RunningAppProcessInfo(name, 1000, null);
	}

	private void install(String packageName, String processName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The process name is set on its own, apart from the package name, because the installed
		// check can match on it.
		info.applicationInfo.processName = processName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void webViewShowsThePageWhoseScriptClosesIt() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// linkWebView starts BBWebViewActivity with the URL extra. Robolectric does not launch it,
		// so the started intent is taken and used to build that activity.
		Main.linkWebView("http://127.0.0.1/notice.html");
		idle();
		Intent started = shadowOf(main).getNextStartedActivity();
		BBWebViewActivity web = Robolectric.buildActivity(BBWebViewActivity.class, started).setup().get();
		WebView view = (WebView) web.findViewById(Define.getResId_WebView());
		ShadowWebView page = shadowOf(view);
		assertEquals("http://127.0.0.1/notice.html", page.getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());

		((JavaScriptInterface) page.getJavascriptInterface("Android")).CloseWebView();
		// Closing tells the game the notice is done and finishes the web activity.
		assertEquals("setNoticeComplete()", awaitGame("setNoticeComplete"));
		assertTrue(web.isFinishing());

		// linkWebActivity opens the address with ACTION_VIEW for another app instead of the
		// in-game web view.
		Main.linkWebActivity("http://127.0.0.1/page.html");
		idle();
		started = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://127.0.0.1/page.html", started.getDataString());
	}

	@Test
	public void exitAsksAndYesEndsTheGame() throws Exception {
		// A known timeout is set before Main starts, so that its restore on exit can be seen.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The billing service is created so that exit can be seen stopping it.
		BillingService billing = Robolectric.buildService(BillingService.class).create().get();
		// While the game runs the timeout is -1; ending it must put the earlier 30000 back.
		assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

		main.showMessageBoxTerminate();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(Define.getResString_AppName()), shadowOf(dialog).getTitle());
		assertEquals(main.getString(Define.getResString_AppTerminateMsgNormal()), shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// No closes the dialog and leaves the process running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		main.showMessageBoxTerminate();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Yes restores the timeout, stops billing by itself and kills the process.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(shadowOf(billing).isStoppedBySelf());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		// terminate kills the process without asking.
		main.terminate();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cheatRulesMatchTheStartOrTheEndOfTheName() {
		// Built but not set up, so only the check methods called here run.
		Main main = Robolectric.buildActivity(Main.class).get();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

		shadowOf(am).setProcesses(Arrays.asList(running("cn.maocai"), running("org.example.game")));
		// Neither name is flagged, so the check gives null.
		assertNull(main.checkCheatProgramProcessing());
		shadowOf(am).setProcesses(Arrays.asList(running("cn.maocai.killer")));
		// A name that starts with a listed start gives the name of the program it is taken for.
		assertEquals("GameKiller", main.checkCheatProgramProcessing());
		shadowOf(am).setProcesses(Arrays.asList(running("org.example.kitty.gg")));
		// This one is matched by the end of the name.
		assertEquals("GameGuardian", main.checkCheatProgramProcessing());

		install("org.example.aqua.qq.pro", "org.example.aqua.qq.pro");
		// An installed package that matches no rule gives null.
		assertNull(main.checkCheatProgramInstalled());
		install("org.example.cheat", "com.cih.engine");
		// The package name matches nothing, but its process name does.
		assertEquals("GameCIH", main.checkCheatProgramInstalled());
	}

	@Test
	public void aCheatProgramShowsTheExitDialogOnce() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// A flagged running process and a flagged installed package are both present; the message
		// names the running one.
		shadowOf(am).setProcesses(Arrays.asList(running("com.cih.engine")));
		install("org.example.kitty9.gg", "org.example.kitty9.gg");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String running = controller.get().getString(Define.getResString_AppTerminateMsgProcessing(), "GameCIH");
		assertEquals(running, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowAlertDialog.reset();
		// Once the exit dialog has shown, pausing and resuming brings up no second dialog.
		controller.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	@Config(qualifiers = "w1280dp-h784dp-land-mdpi")
	public void sideFrameFillsTheSidesOfTheGameArea() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(1280, Main.getView().getWidth());
		assertEquals(720, Main.getView().getHeight());
		Main.showBackgroundFrame();
		idle();

		// The game area is 1080x720, leaving 100 pixels each side; the 40x320 images are scaled to
		// 100 wide and to 320 * 1.5 high, the right one moved to x = 1180.
		ImageView left = (ImageView) main.findViewById(Define.getResId_BgLeft());
		ImageView right = (ImageView) main.findViewById(Define.getResId_BgRight());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		Matrix expected = new Matrix();
		// 2.5 is 100 / 40, the side width over the image width.
		expected.setScale(2.5f, 1.5f);
		assertEquals(expected, left.getImageMatrix());
		// The right image keeps the same scale and is moved to 1280 - 100 = 1180.
		expected.postTranslate(1180, 0);
		assertEquals(expected, right.getImageMatrix());
	}

	@Test
	public void marketCheckGivesTheMarketAndTheTestSwitchesToTestValues() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		Main.marketCheck();
		// The market check reports market 1 and leaves the app code as it is.
		assertEquals("setMarket(1)", awaitGame("setMarket"));
		assertEquals("SAMD0005", Define.szAppCode);

		// The test variant swaps in the test app code and comm type. Define's fields are static,
		// so finally sets them back for the other tests.
		Main.marketCheckTest();
		try {
			assertEquals("setMarket(1)", awaitGame("setMarket"));
			assertEquals(DefineCommon.TEST_IAP_AID, Define.szAppCode);
			assertEquals(DefineCommon.TEST_COMM_TYPE, Define.szComm_Type);
		} finally {
			Define.szAppCode = "SAMD0005";
			Define.szComm_Type = "GGN";
		}
	}

	@Test
	public void deviceCalls() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.vibrate();
		idle();
		// vibrate runs for 200 ms.
		assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		Main.checkMemory();
		// Memory is reported in whole megabytes: the max memory divided by 1024 * 1024 and cut to
		// an int, as the first argument.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024.0));
		assertTrue(awaitGame("setMemoryInfo").startsWith("setMemoryInfo(" + maxMemory + ", "));

		Calendar day = Calendar.getInstance();
		// A date string is the ISO date, a dash and the week of the month; the previous-week
		// string is taken seven days back.
		assertEquals(String.format("%tF-%d", day, day.get(Calendar.WEEK_OF_MONTH)), Main.getDate());
		day.add(Calendar.DATE, -7);
		assertEquals(String.format("%tF-%d", day, day.get(Calendar.WEEK_OF_MONTH)), Main.getDatePrevWeek());
		assertEquals("1.0", Main.getVersionName());
	}
}
