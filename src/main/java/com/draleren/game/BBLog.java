/*
 * Level-gated logging: the d, i, w and e methods build a message and pass it to one private method
 * per level. Each of those writes to the matching Android log only while the shared isLogging flag
 * is true. The d overloads format name = [ value ] pairs, and e can also carry a Throwable.
 */
package com.draleren.game;

import android.util.Log;

public class BBLog 
{
	/**
	 * Starts false, so nothing is written until some code sets it true; because it is a public
	 * static, one change switches logging for the whole process.
	 */
	public static boolean isLogging = false;
	
	/*[ Logging Debug ]*/
	private static void loggingDebug( String iTag, String iMessage )
	{
		// No exception from Log is caught here, so one would reach the caller.
		if( isLogging )
		{
			Log.d( iTag, iMessage );
		}
	}
	
	public static final void d( String iTag, String iMessage )
	{
		loggingDebug( iTag, iMessage );
	}

	public static final void d( String iTag, String iMessage1, String iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + iMessage2 + " ]" );
	}

	public static final void d( String iTag, Integer iMessage )
	{
		loggingDebug( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, Integer iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, Long iMessage )
	{
		loggingDebug( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, Long iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, short iMessage )
	{
		loggingDebug( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, short iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	/**
	 * An int argument widens to this float overload, so a value of 5 is logged as 5.0.
	 */
	public static final void d( String iTag, float iMessage )
	{
		loggingDebug( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, float iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, double iMessage )
	{
		loggingDebug( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, double iMessage2 )
	{
		loggingDebug( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}
	
	/*[ Logging Info ]*/
	private static void loggingInfo( String iTag, String iMessage )
	{
		if( isLogging )
		{
			Log.i( iTag, iMessage );
		}
	}
	
	public static final void i( String iTag, String iMessage )
	{
		loggingInfo( iTag, iMessage );
	}
	
	/*[ Logging Warning ]*/
	private static void loggingWarning( String iTag, String iMessage )
	{
		if( isLogging )
		{
			Log.w( iTag, iMessage );
		}
	}

	public static final void w( String iTag, String iMessage )
	{
		loggingWarning( iTag, iMessage );
	}
	
	/*[ Logging Error ]*/
	private static void loggingError( String iTag, String iMessage )
	{
		if( isLogging )
		{
			Log.e( iTag, iMessage );
		}
	}
	
	/**
	 * The Throwable is passed through to Log.e, which adds its stack trace to the log entry.
	 */
	private static void loggingError( String iTag, String iMessage, Throwable tr )
	{
		if( isLogging )
		{
			Log.e( iTag, iMessage, tr );
		}
	}
	
	public static final void e( String iTag, String iMessage )
	{
		loggingError( iTag, iMessage );
	}
	
	public static final void e( String iTag, String iMessage, Throwable tr )
	{
		loggingError( iTag, iMessage, tr );
	}
}
