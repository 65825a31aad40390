/*
 * Debug logging helper: each d overload turns its arguments into one string and sends it to the
 * Android debug log through a single private method. Formatting is done in the overloads, and
 * output is done in one place.
 */
package bb.com.utils;

import android.util.Log;

public class BBLog 
{
	/**
	 * Any exception thrown by Log.d is caught and dropped, so a logging call cannot interrupt the
	 * caller.
	 */
	private static void logging( String iTag, String iMessage )
	{
		try
		{
			Log.d( iTag, iMessage );
		}
		catch( Exception e )
		{
		}

	
	}
	
	public static final void d( String iTag, String iMessage )
	{
		logging( iTag, iMessage );
	}

	/**
	 * The two-part overloads log in the form name = [ value ]; for example, an Integer 12 with
	 * name hp logs hp = [ 12 ].
	 */
	public static final void d( String iTag, String iMessage1, String iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + iMessage2 + " ]" );
	}

	/**
	 * The boxed overloads go through String.valueOf(Object), so a null argument logs the text null
	 * instead of failing.
	 */
	public static final void d( String iTag, Integer iMessage )
	{
		logging( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, Integer iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, Long iMessage )
	{
		logging( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, Long iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, short iMessage )
	{
		logging( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, short iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	/**
	 * A plain int argument has no exact overload, so Java widens it to this float version and 12
	 * is logged as 12.0.
	 */
	public static final void d( String iTag, float iMessage )
	{
		logging( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, float iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}

	public static final void d( String iTag, double iMessage )
	{
		logging( iTag, String.valueOf( iMessage ) );
	}

	public static final void d( String iTag, String iMessage1, double iMessage2 )
	{
		logging( iTag, iMessage1 + " = [ " + String.valueOf( iMessage2 ) + " ]" );
	}
}
