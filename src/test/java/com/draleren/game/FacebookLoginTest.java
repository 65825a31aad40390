/*
 * Drives Facebook sign-in through LoginManager's static methods on a started Main. The sign-in
 * activity started for result is answered through Robolectric's shadow, and the call that reaches
 * the game is read with GameHarness.awaitGame. Offline dismissal, logout and the friends spinner
 * are checked the same way, along with user data holding a piece without a colon.
 */
package com.draleren.game;

import static com.draleren.game.GameHarness.awaitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.android.Facebook_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Facebook sign-in from LoginManager's static methods, answered through Main's activity result. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	private Main main;

	@Before
	public void startGame() {
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Starts the login and answers the sign-in with resultCode and values. */
	private void signIn(int resultCode, Intent values) throws Exception {
		LoginManager.init();
		// Runs what init queued on the main looper, so that the started sign-in is there to be
		// found.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Define.FACEBOOK_AUTH_CODE, signIn.requestCode);
		// The answer goes back to Main's activity result with the request code the login used.
		shadowOf(main).receiveResult(signIn.intent, resultCode, values);
	}

	@Test
	public void aLoginReportsTheAccountAndSetsTheServerKey() throws Exception {
		signIn(Activity.RESULT_OK, new Intent().putExtra("id", "100200300").putExtra("name", "Hero"));
		// A success needs both id and name. The id shows up twice in the call and also becomes the
		// server key.
		assertEquals("loginManagerResultLoginComplete(3, 100200300, 100200300, false, Hero)", awaitGame("loginManagerResult"));
		assertEquals("100200300", Main.getKeyServer());
	}

	@Test
	public void aCanceledOrIncompleteSignInIsACancel() throws Exception {
		signIn(Activity.RESULT_CANCELED, null);
		assertEquals("loginManagerResultCancel(3)", awaitGame("loginManagerResult"));
		// An OK result that carries no id is reported as a cancel, the same as RESULT_CANCELED.
		signIn(Activity.RESULT_OK, new Intent().putExtra("name", "Hero"));
		assertEquals("loginManagerResultCancel(3)", awaitGame("loginManagerResult"));
	}

	@Test
	public void offlineTheDialogIsDismissed() throws Exception {
		GameHarness.goOffline();
		LoginManager.showDialog();
		assertEquals("loginManagerResultDismissDialog(0, false)", awaitGame("loginManagerResult"));
	}

	@Test
	public void logoutIsReported() throws Exception {
		LoginManager.facebook_Logout();
		assertTrue(awaitGame("loginManagerResult").startsWith("loginManagerResultLogoutComplete("));
	}

	@Test
	public void theFriendsRequestShowsTheSpinnerUntilItsAnswer() throws Exception {
		main.facebook_Friends();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// a window with no token is refused on a device
		assertNotNull(spinner.getWindow().getAttributes().token);
		// The spinner closes only when the friends answer arrives, so this waits on that rather
		// than on one idle of the looper.
		GameHarness.await("the friends answer", () -> !spinner.isShowing());
	}

	@Test
	public void userDataWithAPieceWithoutAColonIsRead() {
		// The test passes as long as reading this data does not throw.
		Facebook_Utils.setUserData("{\"data\":[\"a\",\"b\"]}");
	}
}
