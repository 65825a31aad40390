package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook sign-in service. The sign-in is asked for with an activity result;
 * its answer's extras are the signed-in account's values ("id", "name"), from which the Graph
 * paths the project asks are answered. No Facebook server is reached.
 */
public class Facebook {

	private static final String ACTION_SIGN_IN = "com.facebook.android.SIGN_IN";
	private static final int SIGN_IN_REQUEST_CODE = 32665;

	private final String appId;
	private DialogListener listener;
	private Bundle session;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize2(Activity activity, String[] permissions, DialogListener listener) {
		this.listener = listener;
		Intent intent = new Intent(ACTION_SIGN_IN);
		intent.putExtra("app_id", appId);
		intent.putExtra("permissions", permissions);
		activity.startActivityForResult(intent, SIGN_IN_REQUEST_CODE);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != SIGN_IN_REQUEST_CODE || listener == null) {
			return;
		}
		// Here any OK result that carries data goes to onComplete with all its extras. The SDK's
		// authorizeCallback first checks the result for an error extra and reports it through
		// onFacebookError or onError.
		if (resultCode == Activity.RESULT_OK && data != null) {
			session = data.getExtras() == null ? new Bundle() : data.getExtras();
			listener.onComplete(session);
		} else {
			listener.onCancel();
		}
	}

	/**
	 * No request reaches the network, whereas the SDK fetches the path from the Graph API. Here
	 * "me" is built only from params' id and name, so the runner's empty Bundle gives "{}".
	 * "me/friends" always gives an empty list.
	 */
	public String request(String graphPath, Bundle params) throws MalformedURLException, IOException {
		if (graphPath.equals("me")) {
			Map<String, String> me = new HashMap<String, String>();
			for (String key : new String[] {"id", "name"}) {
				if (params != null && params.getString(key) != null) {
					me.put(key, params.getString(key));
				}
			}
			return new JSONObject(me).toString();
		}
		if (graphPath.equals("me/friends")) {
			return "{\"data\":[]}";
		}
		throw new FileNotFoundException(graphPath);
	}

	/**
	 * This only clears the session and returns a fixed "true". The SDK's logout also calls the
	 * service to expire the session and returns the service's answer.
	 */
	public String logout(Context context) throws MalformedURLException, IOException {
		session = null;
		return "true";
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
