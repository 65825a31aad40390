/*
 * Checks Main's view wiring and its pause handling. The GL view found by resource id is the one
 * Main.getView returns and it holds the text field. Its renderer renders while resumed and stops
 * on pause. A screen timeout that cannot be read as a number is left as it is.
 */
package com.draleren.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startsWithTheGameViewThatRendersWhileResumed() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();

		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) main.findViewById(Define.getResId_GameGlSurfaceview());
		View textField = main.findViewById(Define.getResId_TextField());
		assertSame(view, Main.getView());
		assertSame(textField, view.getTextField());
		assertTrue(view.getRenderer().getIsRender());

		// Pausing the activity must turn rendering off.
		controller.pause();
		assertFalse(view.getRenderer().getIsRender());
	}

	@Test
	public void aScreenTimeoutThatCannotBeReadIsLeftAsItIs() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// The value is not a number, so it cannot be read as an int, and pausing must not write
		// over it.
		Settings.System.putString(cr, Settings.System.SCREEN_OFF_TIMEOUT, "unset");
		Robolectric.buildActivity(Main.class).setup().pause();
		assertEquals("unset", Settings.System.getString(cr, Settings.System.SCREEN_OFF_TIMEOUT));
	}
}
