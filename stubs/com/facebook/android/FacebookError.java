package com.facebook.android;

/**
 * Stand-in for the Facebook sign-in service's error: an error the service reports.
 */
public class FacebookError extends RuntimeException {
}
