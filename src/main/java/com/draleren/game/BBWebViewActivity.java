package com.draleren.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page given as the extra "URL"; the page's script reaches this activity through the
 * JavaScriptInterface named "Android" and closes it with Android.CloseWebView().
 */
public class BBWebViewActivity extends Activity
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( Define.getResLayout_WebView() );
		
		WebView webView = (WebView) findViewById( Define.getResId_WebView() );
		// Without JavaScript, the page could not call the interface added next.
		webView.getSettings().setJavaScriptEnabled( true );
		// Page scripts call this name, so renaming it breaks Android.CloseWebView().
		webView.addJavascriptInterface( new JavaScriptInterface( this ), "Android" );
		webView.loadUrl( getIntent().getStringExtra( "URL" ) );
	}
}
