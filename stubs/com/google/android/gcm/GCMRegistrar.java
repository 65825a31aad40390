package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the push service's client library, which no Maven repository serves. It keeps the
 * registration id that the push service handed the app. There is no push server here: register
 * sends nothing, and an id arrives only as a REGISTRATION intent to the app's
 * GCMBaseIntentService.
 */
public final class GCMRegistrar {

	private static final String STORE = "push_registration";
	private static final String REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	/**
	 * Never throws, unlike the GCM library, which throws on a device without GCM support.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
	}

	public static String getRegistrationId(Context context) {
		return store(context).getString(REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		store(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}
}
