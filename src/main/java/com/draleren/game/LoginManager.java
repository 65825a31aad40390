/*
 * Handles Facebook sign-in. onCreate builds the Facebook client, an async request runner, a
 * spinner dialog and a handler, and keeps them in statics so the static entry points can reach
 * them. init and showDialog post a message to that handler, which checks connectivity and either
 * starts authorization or reports a dismissed dialog. Authorization results arrive through
 * onActivityResult and AuthorizeListener. Each outcome goes to Main's view through the result
 * methods, together with the last measured network state.
 */
package com.draleren.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager extends Market
{
	private final static String TAG = "LoginManager - Facebook";
	private static final int HANDLER_INIT = 0;
	private static final int HANDLER_SHOW_DIALOG = 1;
	
	public static final int FACEBOOK_LOGIN = 0;
	public static final int FACEBOOK_LINK = 1;
	public static final int FACEBOOK_INVITE = 2;
	public static final int FACEBOOK_LINK_INVITE = 3;
	
	public static final int NETWORK_STATE_DISCONNECT = 0;
	public static final int NETWORK_STATE_CONNECT_WIFI = 1;
	public static final int NETWORK_STATE_CONNECT_WIMAX = 2;
	public static final int NETWORK_STATE_CONNECT_MOBILE = 3;
	
	private AsyncFacebookRunner mAsyncRunner;
	
	/**
	 * Set only in onCreate, so init and showDialog throw NullPointerException if called before it.
	 */
	private static Handler handler;

	private static boolean bInit = false;
	/**
	 * Reported to the view in resultLoginComplete; the handler sets it to false before starting
	 * login.
	 */
	private static boolean bAutoLogin = false;
	
	/**
	 * Updated by the handler on every message and passed to the view by each result method, so
	 * results report the state measured at the last init or showDialog.
	 */
	public static int mNetworkState = NETWORK_STATE_DISCONNECT;
	
	/**
	 * Static, so a later onCreate replaces the client and spinner that every static method sees.
	 */
	private static Facebook mFacebook = null;
	private static ProgressDialog mSpinner;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		mFacebook = new Facebook(Define.FACEBOOK_ID);
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		
        mSpinner = new ProgressDialog( this );
		
		mSpinner.requestWindowFeature( Window.FEATURE_NO_TITLE );
 		mSpinner.setMessage("Loading...");
        
        // Created on the thread running onCreate, so messages posted from any thread are handled
        // on that thread's looper.
        handler = new Handler()
        {
			@Override
			public void handleMessage( Message msg ) 
			{
				switch( msg.what )
				{
					// Both message kinds take the same path: a connected network starts login, and
					// anything else reports a dismissed dialog without login.
					case HANDLER_INIT:
					case HANDLER_SHOW_DIALOG:
						mNetworkState = getNetworkState();
						
						if( mNetworkState == NETWORK_STATE_CONNECT_WIFI
							|| mNetworkState == NETWORK_STATE_CONNECT_WIMAX
							|| mNetworkState == NETWORK_STATE_CONNECT_MOBILE )
						{
							bAutoLogin = false;
							
							if( bInit == false )
							{
								bInit = true;
							}
							
							facebook_Login();
						}
						else
						{
						    resultDismissDialog();
						}
						
						break;
				}
			}
		};
	}
	
	/**
	 * Priority is Wi-Fi, then WiMAX, then mobile, and a type counts only when it is both available
	 * and connected. For example, Wi-Fi available but not connected, with mobile connected, gives
	 * NETWORK_STATE_CONNECT_MOBILE (3).
	 */
	public int getNetworkState()
	{
		int nReturn = NETWORK_STATE_DISCONNECT;
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
		
		boolean isAvailable_wifi = false;
		boolean isConnected_wifi = false;
		boolean isAvailable_wimax = false;
		boolean isConnected_wimax = false;
		boolean isAvailable_mobile = false;
		boolean isConnected_mobile = false;
		
		/*
		 * Wi-Fi
		 */
		NetworkInfo ni = cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		
		// getNetworkInfo returns null for a type the device lacks; the flags then stay false and
		// that type is skipped.
		if( ni != null )
		{
			isAvailable_wifi = ni.isAvailable();
			isConnected_wifi = ni.isConnected();
		}
		
		/*
		 * Wi-Max
		 */
		ni = cm.getNetworkInfo( ConnectivityManager.TYPE_WIMAX );
		
		if( ni != null )
		{
			isAvailable_wimax = ni.isAvailable();
			isConnected_wimax = ni.isConnected();
		}
		
		/*
		 * 3G ( Mobile )
		 */
		ni = cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		
		if( ni != null )
		{
			isAvailable_mobile = ni.isAvailable();
			isConnected_mobile = ni.isConnected();
		}
		
		BBLog.d( TAG, "wifi : isAvailable = " + isAvailable_wifi + ", isConnected = " + isConnected_wifi );
		BBLog.d( TAG, "wimax( LTE ) : isAvailable = " + isAvailable_wimax + ", isConnected = " + isConnected_wimax );
		BBLog.d( TAG, "mobile( 3G ) : isAvailable = " + isAvailable_mobile + ", isConnected = " + isConnected_mobile );
		
		if( isAvailable_wifi && isConnected_wifi ) { nReturn = NETWORK_STATE_CONNECT_WIFI; }
		else if( isAvailable_wimax && isConnected_wimax ) { nReturn = NETWORK_STATE_CONNECT_WIMAX; }
		else if( isAvailable_mobile && isConnected_mobile ) { nReturn = NETWORK_STATE_CONNECT_MOBILE; }
		
		return nReturn;
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		BBLog.d( TAG, "onActivitiyResult" );
		
		// Only the Facebook auth request code is handled. It is forwarded on both success and
		// failure so the client can reach the listener's complete or cancel path; other request
		// codes are ignored here.
		if( resultCode == RESULT_OK )
		{
			BBLog.d( TAG, "onActivitiyResult - result_ok" );
			
			if( requestCode == Define.FACEBOOK_AUTH_CODE )
			{
				BBLog.d( TAG, "onActivitiyResult - result_ok auth code" );
				
				mFacebook.authorizeCallback( requestCode, resultCode, data ); // Main 에서 facebook_login 함수 호출 후, 응답 한 결과를 Login Manager 에서 다시 받아 다음 callback 을 연결해 줌
			}
		}
		else
		{
			BBLog.d( TAG, "onActivitiyResult - result_cancle" );
			
			if( requestCode == Define.FACEBOOK_AUTH_CODE )
			{
				BBLog.d( TAG, "onActivitiyResult - result_cancle auth code" );
				
				mFacebook.authorizeCallback( requestCode, resultCode, data );
			}
		}
	}
	
	public static void facebook_Login()
	{
		BBLog.d( TAG, "facebook_Login" );
		
		// The result comes back through AuthorizeListener, with the auth activity's result routed
		// via onActivityResult.
		mFacebook.authorize2( Main.getMain(), new String[] { "" }, new AuthorizeListener() );
	}
	
	public static void facebook_Logout()
	{
		BBLog.d( TAG, "facebook_Logout" );
		
		try
		{
			// resultLogoutComplete runs only if logout throws nothing; on either caught exception
			// the view is not told.
			mFacebook.logout( Main.getMain() );
			resultLogoutComplete();
		}
		catch( MalformedURLException e )
		{
			BBLog.d( TAG, "facebook_Logout 에러" );
		}
		catch( IOException e )
		{
			BBLog.d( TAG, "facebook_Logout 에러" );
		}
	}
	
	public void facebook_Friends()
	{
		BBLog.d( TAG, "facebook_Friends" );
		
		// Every FriendsRequestListener callback dismisses the spinner, so it closes on success and
		// on each error type.
		mSpinner.show();
		
		mAsyncRunner.request( "me/friends", new FriendsRequestListener() );
	}
	
	public void facebook_Invite()
	{
		BBLog.d( TAG, "facebook_Invite" );
	}
	
	protected void postPicToWall( String userID, String msg, String caption, String picURL )
	{
		BBLog.d( TAG, "postPicToWall" );
	}
	
	private void inviteFriends( ArrayList<String> arrID, ArrayList<String> arrName, String caption, String picURL )
	{
		BBLog.d( TAG, "inviteFriends" );
		
		// The spinner is shown in onPreExecute and dismissed in onPostExecute, both on the UI
		// thread, around the background step.
		new AsyncTask< Void, Void, Void >()
		{
			@Override
			protected void onPreExecute() 
			{
				mSpinner.show();
			}

			@Override
			protected Void doInBackground( Void... params ) 
			{
				return null;
			}
			
			@Override
			protected void onPostExecute( Void result )
			{
				super.onPostExecute( result );
			
				mSpinner.dismiss();
			}
		}.execute();
	}
	
	public class FriendsRequestListener implements AsyncFacebookRunner.RequestListener
	{
		@Override
		public void onComplete( final String response, final Object state )
		{
			mSpinner.dismiss();
			
			JSONObject jsonObj = null;
			
			try 
			{
				jsonObj = new JSONObject( response );
				
				// getJSONArray throws JSONException when data is missing or not an array; the
				// catch below logs it.
				final JSONArray d = jsonObj.getJSONArray( "data" );
				
				int l = ( d != null ? d.length() : 0 );
				
				for( int i = 0;i < l; i++ )
				{
				}
			}
			catch( JSONException e ) 
			{
				BBLog.d( TAG, "FriendsRequestListener - onComplete - JSON Error : " + e.getMessage() );
			}
		}

		@Override
		public void onIOException( final IOException e, final Object state ) 
		{
			mSpinner.dismiss();
		}

		@Override
		public void onFileNotFoundException( final FileNotFoundException e, final Object state )
		{
			mSpinner.dismiss();
		}

		@Override
		public void onMalformedURLException( final MalformedURLException e, final Object state ) 
		{
			mSpinner.dismiss();
		}

		@Override
		public void onFacebookError( final FacebookError e, final Object state )
		{
			mSpinner.dismiss();
		}
	}
	
	/**
	 * Posts a message instead of calling directly, so the network check and login start run on the
	 * handler's thread.
	 */
	public static void init()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_INIT;
		msg.obj = null; 
		
		handler.sendMessage( msg );
	}
	
	public static void showDialog()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_SHOW_DIALOG;
		msg.obj = null; 
		
		handler.sendMessage( msg );
	}
	
	/**
	 * login is true only when id and uuid are both non-null and non-empty; the view, if present,
	 * gets that flag and the network state.
	 */
	public static void resultDismissDialog()
	{
		String id = "";   // 수정 필요
		String uuid = ""; // 수정 필요
		
		boolean login = true;
		
		if( id == null || id.isEmpty() 
			|| uuid == null || uuid.isEmpty() )
		{
			login = false;
		}
		
		BBLog.d( TAG, "resultDismissDialog() : id = " + id + ", uuid = " + uuid + ", login = " + login );
		
		if( Main.getView() != null )
		{
		    Main.getView().loginManagerResultDismissDialog( mNetworkState, login );
		}
	}
	
	public static void resultLoginComplete( String id, String uuid, String name )
	{
		BBLog.d( TAG, "resultLoginComplete() : id = " + id + ", uuid = " + uuid + ", auto = " + bAutoLogin );
		
		// The uuid is handed to Main before the view check, so it is stored even when no view
		// exists.
		Main.setKeyServer(uuid);
		
		if( Main.getView() != null )
		{
		    Main.getView().loginManagerResultLoginComplete( mNetworkState, id, uuid, bAutoLogin, name );
		}
	}
	
	public static void resultLogoutComplete()
	{
		BBLog.d( TAG, "resultLogoutComplete()" );
		
		if( Main.getView() != null )
		{
		    Main.getView().loginManagerResultLogoutComplete( mNetworkState );
		}
	}
	
	public static void resultCancel()
	{
		BBLog.d( TAG, "resultCancel()" );
		
		if( Main.getView() != null )
		{
		    Main.getView().loginManagerResultCancel( mNetworkState );
		}
	}
	
	/**
	 * Cancel, dialog error and Facebook error all end in resultCancel, so the view cannot tell a
	 * user cancel from a failure.
	 */
	public static class AuthorizeListener implements Facebook.DialogListener
	{
		@Override
		public void onCancel()
		{
			BBLog.d( TAG, "AuthorizeListener - onCancel" );
			
			resultCancel();
		}

		@Override
		public void onComplete( Bundle values )
		{
			BBLog.d( TAG, "AuthorizeListener - onComplete" );
			
			String id = null;
			String uuid = null;
			String name = null;
			
			try
			{
				// Requests the user's profile with the authorization values and reads id and name
				// from the JSON; getString throws JSONException if either key is missing, and uuid
				// is set to the same string as id.
				String response = mFacebook.request( "me", values );
				
				JSONObject jObject = new JSONObject( response );
				
				BBLog.d( TAG, "id : " + jObject.getString( "id" ) );
				BBLog.d( TAG, "name : " + jObject.getString( "name" ) );
				
				id = jObject.getString( "id" );
				uuid = id;
				name = jObject.getString( "name" );
			}
			catch( JSONException e )
			{
				BBLog.d( TAG, "AuthorizeListener - onComplete : JSONException" );
			}
			catch( MalformedURLException e )
			{
				BBLog.d( TAG, "AuthorizeListener - onComplete : MalformedURLException" );
			}
			catch( IOException e )
			{
				BBLog.d( TAG, "AuthorizeListener - onComplete : IOException" );
			}
			
			// Login completes only when all three values are non-empty; for example, a profile
			// with id 123 and an empty name goes to resultCancel.
			if( id != null && id.length() > 0
				&& uuid != null && uuid.length() > 0
				&& name != null && name.length() > 0 )
			{
				resultLoginComplete( id, uuid, name );
			}
			else
			{
				resultCancel();
			}
		}
		
		@Override
		public void onError( DialogError e )
		{
			BBLog.d( TAG, "AuthorizeListener - onError" );
			
			resultCancel();
		}

		@Override
		public void onFacebookError( FacebookError e )
		{
			BBLog.d( TAG, "AuthorizeListener - onFacebookError" );
			
			resultCancel();
		}
	}
}
