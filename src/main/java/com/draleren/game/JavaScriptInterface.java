/*
 * Closes its activity after telling the main game view that the notice is done.
 */
package com.draleren.game;

import android.app.Activity;

class JavaScriptInterface 
{
	private Activity activity;
	
	public JavaScriptInterface( Activity iActivity )
	{
		activity = iActivity;
	}

	public void CloseWebView()
	{
		Main.getView().setNoticeComplete();
		activity.finish();
	}
}
