/*
 * Hands push intents to GCMIntentService the way Android starts it, then checks the effect on
 * Main. A registration id ends up in Main.greg_id and is kept for the next start. A message gives
 * a toast, and it also gives a notification that opens Main, but only while the game is paused.
 */
package com.draleren.game;

import static com.draleren.game.GameHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.peldaren.tkcastledefenders.GCMIntentService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push registration and messages, handed to GCMIntentService as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static void push(Intent intent) {
		// The service is created and then given one start command, as the system does for a
		// started service.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private static Intent message(String text) {
		// The receive action, not the registration one, with the MSG_CODE and MSG extras the
		// service reads.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("MSG_CODE", "7").putExtra("MSG", text);
	}

	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	@Test
	public void registrationIdReachesMainAndIsKeptForTheNextStart() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		// Cleared so that the wait below ends only when the service sets it.
		Main.greg_id = "";
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		await("the registration id", () -> "reg-1".equals(Main.greg_id));

		// Clearing it again before a new start shows that the id comes back from where it was
		// kept, not from the field.
		Main.greg_id = "";
		Robolectric.buildActivity(Main.class).setup();
		assertEquals("reg-1", Main.greg_id);
	}

	@Test
	public void messageWhileTheGameIsPausedIsNotifiedAndToasted() throws Exception {
		// Paused so the game is not rendering; this is the case that posts a notification.
		Main main = Robolectric.buildActivity(Main.class).setup().pause().get();
		push(message("Your castle is under attack"));
		await("the toast", () -> "Your castle is under attack".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals(main.getString(Define.getResString_AppName()), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your castle is under attack", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification starts Main.
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void messageWhileTheGameRendersIsOnlyToasted() throws Exception {
		Robolectric.buildActivity(Main.class).setup();
		push(message("Welcome back"));
		await("the toast", () -> "Welcome back".equals(ShadowToast.getTextOfLatestToast()));
		// While the game renders there is a toast but no notification.
		assertTrue(notifications().isEmpty());
	}
}
