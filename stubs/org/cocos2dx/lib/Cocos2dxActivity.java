package org.cocos2dx.lib;

import com.draleren.game.LoginManager;

/**
 * Stand-in for the Cocos2d-x engine's activity. The engine (its native part, music and sound
 * effects) is not part of this project: the music and effect calls do nothing, and
 * terminateProcess ends the process as the engine does.
 */
public class Cocos2dxActivity extends LoginManager {

	private static String packageName;

	protected void setPackageName(String packageName) {
		Cocos2dxActivity.packageName = packageName;
	}

	public static void pauseBackgroundMusic() {
	}

	public static void resumeBackgroundMusic() {
	}

	public static void pauseAllEffects() {
	}

	public static void resumeAllEffects() {
	}

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
