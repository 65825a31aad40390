package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Stand-in for the Cocos2d-x engine's GL view. The native game is not part of this project: each
 * result method, which would hand its values to the game, logs its name and arguments instead
 * (tag "Cocos2dxGLSurfaceView"; byte arrays as hex up to their last non-zero byte). The back and
 * menu keys go to the game, which is logged the same way.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static final String TAG = "Cocos2dxGLSurfaceView";

	private static Cocos2dxGLSurfaceView mainView;

	private final Cocos2dxRenderer mRenderer = new Cocos2dxRenderer();
	private Cocos2dxEditText mTextField;
	private Activity mActivity;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainView = this;
	}

	public static Cocos2dxGLSurfaceView getView() {
		return mainView;
	}

	public Cocos2dxRenderer getRenderer() {
		return mRenderer;
	}

	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}

	public Cocos2dxEditText getTextField() {
		return mTextField;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Unlike a real GLSurfaceView subclass, this never calls super.onResume or queues work to a
	 * renderer. It only sets the flag that getIsRender reports, and no GL thread is started, since
	 * setRenderer is never called.
	 */
	@Override
	public void onResume() {
		mRenderer.setIsRender(true);
	}

	/**
	 * Likewise, super.onPause is not called, and pausing only clears the renderer's flag.
	 */
	@Override
	public void onPause() {
		mRenderer.setIsRender(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			toGame("onKeyDown", keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setMarket(int market) { toGame("setMarket", market); }
	public void setMemoryInfo(int maxMemory, int allocateMemory) { toGame("setMemoryInfo", maxMemory, allocateMemory); }
	public void setNoticeComplete() { toGame("setNoticeComplete"); }
	public void verifyResult(int result) { toGame("verifyResult", result); }
	public void provideContent(int item) { toGame("provideContent", item); }
	public void registerResult(int networkState, boolean ret, String nickname) { toGame("registerResult", networkState, ret, nickname); }
	public void mailResult(int networkState, int ret, String title, String message, int count, int berry) { toGame("mailResult", networkState, ret, title, message, count, berry); }
	public void checkMailAndEventResult(int networkState, byte[] data) { toGame("checkMailAndEventResult", networkState, data); }
	public void rankingResult(int networkState, byte[] ranking) { toGame("rankingResult", networkState, ranking); }
	public void pushKeyRegistResult(int networkState, boolean ret) { toGame("pushKeyRegistResult", networkState, ret); }
	public void freeChargeResult(int networkState, String result) { toGame("freeChargeResult", networkState, result); }
	public void freeChargeCheckResult(String result) { toGame("freeChargeCheckResult", result); }
	public void loginManagerResultDismissDialog(int networkState, boolean login) { toGame("loginManagerResultDismissDialog", networkState, login); }
	public void loginManagerResultLoginComplete(int networkState, String id, String uuid, boolean auto, String name) { toGame("loginManagerResultLoginComplete", networkState, id, uuid, auto, name); }
	public void loginManagerResultLogoutComplete(int networkState) { toGame("loginManagerResultLogoutComplete", networkState); }
	public void loginManagerResultCancel(int networkState) { toGame("loginManagerResultCancel", networkState); }

	private static void toGame(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				line.append(", ");
			}
			if (args[i] instanceof byte[]) {
				byte[] data = (byte[]) args[i];
				int end = data.length;
				while (end > 0 && data[end - 1] == 0) {
					end--;
				}
				for (int j = 0; j < end; j++) {
					line.append(String.format("%02x", data[j]));
				}
			} else {
				line.append(args[i]);
			}
		}
		Log.d(TAG, line.append(')').toString());
	}
}
