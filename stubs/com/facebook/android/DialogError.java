package com.facebook.android;

/**
 * Stand-in for the Facebook sign-in service's error: the sign-in dialog failed.
 */
public class DialogError extends Throwable {
}
