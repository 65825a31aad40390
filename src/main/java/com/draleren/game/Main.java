/*
 * Hosts the Cocos2d-x game view and its native library, reads device identifiers into a client
 * key, and opens one BBSocket whose received packets go to network_main.netCallback. The static
 * request methods only post a Message to the single Handler built in onCreate. Its switch runs on
 * the UI thread and either sends a network_proc request over the shared socket or, when the
 * network state is not 1, 2 or 3, reports failure at once through the matching server* method,
 * which hands mNetworkState and the result to mGLView. The static fields for the activity, view,
 * socket, handler and keys are filled in onCreate, so every static entry point relies on onCreate
 * having run. On each resume the activity keeps the screen awake, clears notifications and
 * compares running and installed apps against a list, showing a dialog that ends the process on a
 * match.
 */
package com.draleren.game;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import bb.app.network.network_main;
import bb.app.network.network_proc;
import bb.com.network.BBSocket;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * State is mostly static so that the static entry points and server callbacks can reach the live
 * activity, view and socket without holding a reference. Before onCreate assigns these fields,
 * handler is null and any posting method throws.
 */
public class Main extends Cocos2dxActivity{
	
	/**
	 * Message.what codes for the handler built in onCreate; each static request method posts
	 * exactly one of them. Pairs such as 4/5, 9/10, 13/14 and 17/18 share one switch branch and
	 * are told apart inside it by msg.what, so the values must stay distinct.
	 */
	private static final int HANDLER_TERMINATE = 1;
	private static final int HANDLER_SHOW_DIALOG_TERMINATE = 2;
	private static final int HANDLER_BACKGROUND_FRAME = 3;
	private static final int HANDLER_MARKET = 4;
	private static final int HANDLER_MARKET_TEST = 5;
	private static final int HANDLER_CHECK_MAIL_AND_EVENT = 6;
	private static final int HANDLER_REGISTER_VERIFY = 7;
	private static final int HANDLER_REGISTER_REQUEST_NICKNAME_ONLY = 8;
	private static final int HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY = 9;
	private static final int HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY_FACEBOOK = 10;
	private static final int HANDLER_MAIL_CHECK = 11;
	private static final int HANDLER_MAIL_RECEIVE = 12;
	private static final int HANDLER_RANKING = 13;
	private static final int HANDLER_RANKING_FACEBOOK = 14;
	private static final int HANDLER_VIBRATE = 15;
	private static final int HANDLER_MEMORY = 16;
	private static final int HANDLER_LINK_WEB_VIEW = 17;
	private static final int HANDLER_LINK_WEB_ACTIVITY = 18;
	private static final int HANDLER_PUSH_KEY_REGIST = 19;
	private static final int HANDLER_GCM_REG_ID = 20;
	private static final int HANDLER_GCM_MSG_CODE = 21;
	private static final int HANDLER_FREE_CHARGE = 22;
	private static final int HANDLER_FREE_CHARGE_REWARD = 23;
	
	
	/**
	 * Set as the first step of onCreate; getMain returns null before that.
	 */
	private static Main mMain = null;
	private static Cocos2dxGLSurfaceView mGLView = null;
	
	/**
	 * Built in onCreate from the device id plus line number, or ANDROID_ID as a fallback, then cut
	 * to its last 79 characters; it is the empty string when neither source is usable.
	 */
	private static String mKeyClient = null;
	private static String mKeyServer = null;
	
	/**
	 * Each is filled once in onCreate through getStringDeviceInfo, which turns a null platform
	 * value into "unknown".
	 */
	private static String mAndroidID = null;
	private static String mDeviceId = null;
	private static String mLine1number = null;
	private static String mSimSerialNumber = null;
	private static String mModel = null;
	
	/**
	 * Stays null when the package lookup in getDeviceVersionName fails.
	 */
	private static String versionName;
	
	/**
	 * Concatenating with "" turns the File returned for external storage into its path string.
	 */
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "";
	private static boolean isRootingFlag = false;
	
	/**
	 * Created once in onCreate; every network_proc request in the handler is sent through this one
	 * socket.
	 */
	private static BBSocket bSocket = null;
	/**
	 * Created in onCreate, which runs on the main thread, so the Handler is bound to the main
	 * looper and handleMessage always runs on the UI thread.
	 */
	private static Handler handler;
	
	/**
	 * Set once the cheat dialog is shown, so later onResume calls do not open a second dialog over
	 * it.
	 */
	private static boolean isTerminateProcess = false;
	
	private static final String TAG = "Main";
	
	/**
	 * GCM registration id; filled in onCreate when a cached id exists. While it is empty, the
	 * push-key register and regist branches refuse to send and report failure.
	 */
	public static String greg_id = "";
	/**
	 * Read only by the HANDLER_GCM_MSG_CODE branch, which logs them as "code:message".
	 */
	public static int gimsg_code = 0;
	public static String gszmsg = "";
	
	/**
	 * Each path is prefixed with ROOT_PATH; createFiles turns such an array into File objects that
	 * checkRootingFiles can test.
	 */
	private String[] RootFilesPath = new String[]{
		ROOT_PATH+"/system/bin/su",
		ROOT_PATH+"/system/xbin/su",
		ROOT_PATH+"/system/app/SuperUser.apk",
		ROOT_PATH+"/data/data/com.noshufou.android.su",
	};
	
	static{
		// Runs when the class is first loaded, before onCreate, so nativeSetApkPaths is bound by
		// the time setApkName calls it.
		System.loadLibrary("game");
	}

    public static Main getMain() {
		return mMain;
	}
	
	public static Cocos2dxGLSurfaceView getView() {
		return mGLView;
	}
	
	/**
	 * Handler branches read mKeyServer when they run, not when the message was posted, so a
	 * message already queued picks up a key set here.
	 */
	public static void setKeyServer(String key) {
		mKeyServer = key;
	}
	
	public static String getKeyServer() {
		return mKeyServer;
	}
	
	private static final String DEVICE_INFO_DEFAULT = "unknown";		//null string -> unknown string

	/**
	 * Order matters: the static instance, layout and text field come first, then the device keys,
	 * socket, thread policy and handler, and GCM last, because gcmRegId posts to the handler.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        // Must come before anything else, since the static entry points go through the static
        // fields this method sets.
        mMain = this;
        String packageName = getApplication().getPackageName();
		// setApkName passes the installed APK path to native code and throws a RuntimeException
		// when the package cannot be found, aborting onCreate.
		super.setPackageName(packageName);
		setApkName(packageName);
		
		//---------- GLSurfaceView ----------//
		setContentView(Define.getResLayout_GameDemo());
		mGLView = (Cocos2dxGLSurfaceView) findViewById(Define.getResId_GameGlSurfaceview());
		mGLView.setTextField((Cocos2dxEditText) findViewById(Define.getResId_TextField()));
		mGLView.getTextField().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		
		//-----------------------------------------------------------------------------------//
		//
		//	TEST 를 위한 코드
		//
		//-----------------------------------------------------------------------------------//
		
		BBLog.d(TAG, "---------- TEST BEGIN ----------");
		
		BBLog.d(TAG, "---------- TEST END ----------");
		
		// 버젼명
		versionName = getDeviceVersionName(getApplicationContext());
		BBLog.d(TAG, "CurrentLanguage = " + getCurrentLanguage());
		
		// 디바이스 정보 ( ANDROID_ID , DeviceId , LINE1_NUMBER , SIM_SERIAL , MODEL )
		
		mAndroidID = getStringDeviceInfo(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),0,true,DEVICE_INFO_DEFAULT);
		BBLog.d(TAG, "mAndroidID = " + mAndroidID);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Keeps the first 59 characters of the device id; a null id becomes "unknown" and so
		// blocks the device-id key below.
		mDeviceId = getStringDeviceInfo(tm.getDeviceId(),59,true,DEVICE_INFO_DEFAULT);
		BBLog.d(TAG, "mDeviceId = " + mDeviceId);
		
		// isFront false keeps the last 10 characters: "+821012345678" has 13, so the substring
		// runs from 3 to 13 and gives "1012345678".
		mLine1number = getStringDeviceInfo(tm.getLine1Number(),10,false,DEVICE_INFO_DEFAULT);
		BBLog.d(TAG, "mLine1number = " + mLine1number);
		
		// SIM serial is stored untrimmed (max 0); null becomes "unknown".
		mSimSerialNumber = getStringDeviceInfo(tm.getSimSerialNumber(),0,true,DEVICE_INFO_DEFAULT);
		BBLog.d(TAG, "mSimSerialNumber = " + mSimSerialNumber);

		// Model name is cut to its first 19 characters.
		mModel = getStringDeviceInfo(Build.MODEL,19,true,DEVICE_INFO_DEFAULT);
		BBLog.d(TAG, "mModel = " + mModel);
        
		// The primary key is the device id followed by the line number, for example
		// "356938035643809" + "1012345678"; a missing line number contributes the text "unknown".
		if(!mDeviceId.equals(DEVICE_INFO_DEFAULT)){
			mKeyClient = mDeviceId + mLine1number;
		}
		
		// ANDROID_ID is used only when the device-id key was not built and ANDROID_ID is known.
		if((mKeyClient == null || mKeyClient.length() <= 0) && !mAndroidID.equals(DEVICE_INFO_DEFAULT)){
			mKeyClient = mAndroidID;
		}
		
		// Keeps the last 79 characters and turns a still-null key into "". A 90-character key
		// loses its first 11 characters.
		mKeyClient = getStringDeviceInfo(mKeyClient,79,false,"");
        BBLog.d(TAG, "mKeyClient = " + mKeyClient);
        // Requests send mKeyServer as their key: the client key until a Facebook login sets it.
        mKeyServer = mKeyClient;

        // Each received packet, with its header object, is handed straight to
        // network_main.netCallback. The address and port come from the system properties
        // bb.server.addr and bb.server.port, and Integer.getInteger falls back to the default when
        // the property is missing or not a number.
        bSocket = new BBSocket(this, new BBSocket.Callback() {
			@Override
			public void receive(Object classHeaderObject, ByteBuffer bp) {
				network_main.netCallback(classHeaderObject, bp);
			}
		}, "bSocket", System.getProperty("bb.server.addr", bb.app.network.typedef.Define.CONN_MGR_ADDR), Integer.getInteger("bb.server.port", bb.app.network.typedef.Define.CONN_MGR_PORT));
        mGLView.setActivity(this);

        // Makes the hardware volume keys adjust the music stream while this activity has focus.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        //-------------------------------------------------//
		//
		//		Thread Policy Permit All 
		//
		//-------------------------------------------------//
        try{
            // StrictMode is reached by reflection, so on a platform without these classes the
            // lookup throws, the catch below logs it and startup continues.
            Class<?> threadPolicyClass = Class.forName("android.os.StrictMode");
            
            Method getThreadPolicyMethod = threadPolicyClass.getMethod("getThreadPolicy");
            // Its return value is discarded; the call only throws early if the method is absent.
            getThreadPolicyMethod.invoke(null, null);

            Class<?> threadPolicyBuilderClass = Class.forName("android.os.StrictMode$ThreadPolicy$Builder");
            
            Object threadPolicyBuilderObject = threadPolicyBuilderClass.newInstance();
            
            // Builds a thread policy with permitAll and installs it for the calling main thread,
            // on which the handler below issues its network_proc requests.
            Method permitAllMethod = threadPolicyBuilderObject.getClass().getMethod("permitAll");
            Object newThreadPolicyBuilderObject = permitAllMethod.invoke(threadPolicyBuilderObject, null);
            
            Method buildMethod = newThreadPolicyBuilderObject.getClass().getMethod("build");
            Object newThreadPolicyObject = buildMethod.invoke(newThreadPolicyBuilderObject, null);

            Method setThreadPolicyMethod = threadPolicyClass.getMethod("setThreadPolicy",Class.forName("android.os.StrictMode$ThreadPolicy"));
            setThreadPolicyMethod.invoke(null,newThreadPolicyObject);
            
        }catch (Exception e){
            BBLog.d("engine", e.toString());
        }
        
        //--------------------------------------------------------------------------------------//
		//
		//		비동기 네트워크 용 Sub Thread 와 UI Thread 를 연결할 Handler 클래스 생성
		//
		//--------------------------------------------------------------------------------------//
		handler = new Handler() {
	        // Runs on the main looper. Each network branch treats states 1, 2 and 3 as usable; any
	        // other state reports failure through the matching server* method, which forwards
	        // mNetworkState so the game can tell why.
	        public void handleMessage(Message msg) {
	        	switch (msg.what) {
		        	// Restores the saved screen-off timeout before the teardown calls; both
		        	// dialogs' confirm buttons use the same three steps.
		        	case HANDLER_TERMINATE : {
		        		restoreScreenTimeout();
		    	        onDestroyProcess();
		        		Main.terminateProcess();
		        	} break;
		        	
		        	case HANDLER_SHOW_DIALOG_TERMINATE : {
		        		String title = ((DialogMessage)msg.obj).title;
		        		String message = ((DialogMessage)msg.obj).message;
		        		
		        		showDialogTerminate(title, message);
		        	} break;
		        	
		        	case HANDLER_BACKGROUND_FRAME : {
		        		// The side frame images are not shown for the two Taiwan market types.
		        		boolean isTaiwan = (Define.MARKET_TYPE == DefineCommon.MARKET.TAIWAN_GOOGLE || Define.MARKET_TYPE == DefineCommon.MARKET.TAIWAN_FET);
		        		if(!isTaiwan) {
		        			_showBackgroundFrame();
		        		}
		        	} break;
		        	
		        	case HANDLER_MARKET : 
		        	case HANDLER_MARKET_TEST : {
		        		// The test variant overwrites the static app code and comm type with the
		        		// test values before reporting the market; the overwrite lasts for the
		        		// rest of the process.
		        		if(msg.what == HANDLER_MARKET_TEST) {
		        			Define.szAppCode = DefineCommon.TEST_IAP_AID;
		        			Define.szComm_Type = DefineCommon.TEST_COMM_TYPE;
		        		}
		        		
						mGLView.setMarket(Define.MARKET_TYPE.getValue());
		        	} break;
		        	
		        	case HANDLER_CHECK_MAIL_AND_EVENT : {
		        		
		        		// The state is stored in the shared mNetworkState so that the server*
		        		// result call, immediate or later, reports the same value.
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = ((CheckMailAndEventInfo)msg.obj).nickname;
	        				int language_type = ((CheckMailAndEventInfo)msg.obj).language_type;
	        				
		        			network_proc.act_CheckMailAndEvent(bSocket, nick, language_type);
			        	}
			        	else {
			        		Main.serverCheckMailAndEvent(null);
			        	}
		        	} break;
		        	
		        	// Asks the server whether mKeyServer already has an account; offline yields
		        	// serverRegister(null, false).
		        	case HANDLER_REGISTER_VERIFY : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
		        			
		        			network_proc.act_CheckexistID(bSocket, mKeyServer);
			        	}
			        	else {
			        		Main.serverRegister(null, false);
			        	}
		        	} break;
		        	
		        	case HANDLER_REGISTER_REQUEST_NICKNAME_ONLY : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = (String)msg.obj;
	        				
	        				network_proc.act_MakeID(bSocket, mKeyServer, nick, mDeviceId, mLine1number, mModel);
			        	}
			        	else {
			        		Main.serverRegister(null, false);
			        	}
		        	} break;
		        	
		        	case HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY :
		        	case HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY_FACEBOOK : {
		        		// The Facebook variant differs only in the request it sends and an extra
		        		// language argument.
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
			        		String nick = (String)msg.obj;
			        		// The nickname, key and GCM id must all be non-empty; otherwise
			        		// registration fails at once without contacting the server.
			        		if(nick != null && nick.length() > 0
			        				&& mKeyServer != null && mKeyServer.length() > 0
			        					&& greg_id != null && greg_id.length() > 0) {
			        			// Nicknames over 15 characters keep their first 15, so a
			        			// 20-character name loses its last 5.
			        			nick = nick.length() > 15 ? getStringDeviceInfo(nick,15,true,DEVICE_INFO_DEFAULT) : nick;
			        			if(msg.what == HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY)
			        				network_proc.act_MakeIDAndPushkey(bSocket, mKeyServer, nick, mDeviceId, mLine1number, mModel, greg_id);		
			        			else {
			        				String lang = "test";
			        				network_proc.act_MakeIDAndPushkeyFacebook(bSocket, mKeyServer, nick, mDeviceId, mLine1number, mModel, greg_id, lang);
			        			}
			        			BBLog.d("Register", "nick = " + nick);
			        			BBLog.d("Register", "mKeyServer = " + mKeyServer);		
			        			BBLog.d("Register", "greg_id = " + greg_id);		
			        		}
			        		else {
			        			Main.serverRegister(null, false);
			        		}
			        	}
			        	else {
			        		Main.serverRegister(null, false);
			        	}
		        	} break;
		        	
		        	case HANDLER_MAIL_CHECK : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = (String)msg.obj;
	        				// In this branch msg.what is HANDLER_MAIL_CHECK, so mode is false; the
	        				// HANDLER_MAIL_RECEIVE branch below computes true, and that flag is
	        				// what tells act_GetBerry a check from a receive.
	        				boolean mode = msg.what == HANDLER_MAIL_RECEIVE;
		        			
		        			network_proc.act_GetBerry(bSocket, mKeyServer, nick, mode);
			        	}
			        	else {
			        		// Offline mail is reported as zero berries, the same as an empty
			        		// mailbox.
			        		Main.serverMail(0);
			        	}
		        	} break;
		        	
		        	case HANDLER_MAIL_RECEIVE : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = (String)msg.obj;
	        				boolean mode = msg.what == HANDLER_MAIL_RECEIVE;
		        			
		        			network_proc.act_GetBerry(bSocket, mKeyServer, nick, mode);
			        	}
			        	else {
			        		Main.serverMail(0);
			        	}
		        	} break;
		        	
		        	case HANDLER_RANKING :
		        	case HANDLER_RANKING_FACEBOOK : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = ((RankingInfo)msg.obj).nickname;
	        				int score = ((RankingInfo)msg.obj).score;
	        				int start = ((RankingInfo)msg.obj).start;
	        				int limit = ((RankingInfo)msg.obj).limit;
	        				int limitUpDown = ((RankingInfo)msg.obj).limitUpDown;
	        				
	        				// true only for the Facebook ranking; the score is turned back into a
	        				// string for act_Ranking.
	        				boolean mode = msg.what == HANDLER_RANKING_FACEBOOK;
		        			
		        			network_proc.act_Ranking(bSocket, nick, Integer.toString(score), start, limit, limitUpDown, mode);
			        	}
			        	else {
			        		Main.serverRanking(null);
			        	}
		        	} break;
		        	
		        	case HANDLER_VIBRATE : {
		        		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		        		// Vibrates for 200 ms.
		        		v.vibrate(200);
		        	} break;
		        	
		        	case HANDLER_MEMORY : {
		        		getUsedMemory();
		        	} break;
		        	
		        	case HANDLER_LINK_WEB_VIEW :
		        	case HANDLER_LINK_WEB_ACTIVITY : {
		        		// HANDLER_LINK_WEB_VIEW opens the in-app web view;
		        		// HANDLER_LINK_WEB_ACTIVITY hands the URL to an external viewer.
		        		boolean isWebView = msg.what == HANDLER_LINK_WEB_VIEW;
		        		Main.this.connectWebActivity((String)msg.obj, isWebView);
		        	} break;
		        	
		        	case HANDLER_PUSH_KEY_REGIST : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String nick = (String)msg.obj;
	        				// Same three non-empty checks as the push-key registration branch; any
	        				// failure reports serverPushKeyRegist(false).
	        				if( nick != null && nick.length() > 0
		    						&& mKeyServer != null && mKeyServer.length() > 0
		    							&& greg_id != null && greg_id.length() > 0) {
	        					network_proc.act_PushKeyRegist(bSocket, nick, mKeyServer, greg_id);
	        					BBLog.d("PushKeyRegist", "nick = " + nick);
	        					BBLog.d("PushKeyRegist", "mKeyServer = " + mKeyServer);		
	        					BBLog.d("PushKeyRegist", "greg_id = " + greg_id);
	        				}
	        				else {
	        					Main.serverPushKeyRegist(false);
	        				}
		        			
			        	}
			        	else {
			        		Main.serverPushKeyRegist(false);
			        	}
		        	} break;
		        	
		        	// Only logs the current registration id.
		        	case HANDLER_GCM_REG_ID : {
		        		BBLog.d("GCM", "szregid : " + greg_id);
		        	} break;
		        	
		        	case HANDLER_GCM_MSG_CODE : {
		        		BBLog.d("GCM",gimsg_code+":"+gszmsg);
		        	} break;
		        	
		        	case HANDLER_FREE_CHARGE : {
		        		mNetworkState = Main.this.getNetworkState();
			        	if(mNetworkState == 1 || mNetworkState == 2 || mNetworkState == 3) {
	        				String app_id = ((FreeChargeInfo)msg.obj).app_id;
	        				String market_id = ((FreeChargeInfo)msg.obj).market_id;

		        			network_proc.act_FreeCharge(bSocket, app_id, market_id);
			        	}
			        	else {
			        		Main.serverFreeCharge(null);
			        	}
		        	} break;
		        	
		        	case HANDLER_FREE_CHARGE_REWARD : {
		        		String list = (String)msg.obj;
		        		// The list is comma-separated; an entry counts when it equals an installed
		        		// app's processName, and matches are joined with a trailing comma. For
		        		// "a.b,,c.d" with only c.d installed the result is "c.d,"; the empty
		        		// middle entry is skipped, and with no match the result is "".
		        		String[] app = list.split(",");
		        		String result = "";
		        		PackageManager pm = getPackageManager();
		        		List<ApplicationInfo> installedPkgList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		        		for(int i = 0; i < app.length; i++) {
		        			String szApp = app[i];
		        			BBLog.d(TAG, "free charge list "+i+" = " + szApp);
		        			if(szApp != null && szApp.length() > 0) {
		        				for (ApplicationInfo info : installedPkgList){
		        					// The inner loop stops at the first match, so each listed name
		        					// is added at most once per occurrence in the list.
		        					if(info.processName != null && info.processName.equals(szApp)) {
		        						result += szApp;
		        						result += ",";
		        						break;
		        					}
		        				}
		        			}
		        		}
		        		
		        		// Unlike the network branches, the result goes to the view directly, with
		        		// no network state attached.
		        		Main.mGLView.freeChargeCheckResult(result);
		        		BBLog.d(TAG, "free charge reward = " + result);
		        	} break;
	        	}

	        }
	    };
	    
	    // GCMRegistrar throws here if the device lacks GCM support or the manifest is missing
	    // required entries, which aborts onCreate.
	    GCMRegistrar.checkDevice(this);
	    GCMRegistrar.checkManifest(this);
	    
	    // With a cached id, greg_id is set at once and logged; otherwise registration is started
	    // and greg_id stays empty here.
	    String szregid = GCMRegistrar.getRegistrationId(this);
	    if (szregid==null || szregid.equals("")) {
	    	GCMRegistrar.register(this, Define.GCM_SENDER_ID);
	    }else {
	       greg_id = szregid;
	       gcmRegId();
	    }
	    
    }

	/**
	 * Puts the system screen-off timeout back while the game is not visible, then pauses the GL
	 * view.
	 */
	@Override
    protected void onPause(){
        super.onPause();
        pauseBackgroundMusic();
        pauseAllEffects();
        
        restoreScreenTimeout();
        mGLView.onPause();
    }
	
	/**
	 * The timeout is replaced and the cheat check repeated on every resume, not only at startup;
	 * all of this app's notifications are cleared as well.
	 */
	@Override
    protected void onResume(){
        super.onResume();
        resumeBackgroundMusic();
        resumeAllEffects();
        
        setScreenTimeoutOff();
        checkCheatProgram();
        
        NotificationManager notiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notiManager.cancelAll();
        
        mGLView.onResume();
    }
    
	/**
	 * Fits the 480x320 design into an 800x480 frame (rate 1.5 gives 720x480), then scales that to
	 * the view. For a 1280x720 view, rate is min(1.778, 1.5) = 1.5, giving a 1080x720 game area
	 * and 100 px bars on each side.
	 */
	public void _showBackgroundFrame()
	{
		int w = 800,h = 480;
		int gw = 480,gh = 320;

		
		//현재크기에 비율대로 보정한다.(코코스의 처리방식대로 마춘다)
		float rate_gw = w / 480.0f;
		float rate_gh = h / 320.0f;
		float rate_g = Math.min(rate_gw, rate_gh);		
		gw = (int)(gw * rate_g);
		gh = (int)(gh * rate_g);
		
		// Needs a laid-out view; with width 0, sw becomes negative and no frame images are
		// touched.
		int nw = Cocos2dxGLSurfaceView.getView().getWidth();
		int nh = Cocos2dxGLSurfaceView.getView().getHeight();
		float rate_w = (float)nw / (float)gw;
		float rate_h = (float)nh / (float)gh; 
		float rate = Math.min(rate_w, rate_h);
		gw = (int)(gw * rate);
		gh = (int)(gh * rate);
		
		//--- 왼쪽	
		//크기가있을때만 처리한다
		int sw = (nw - gw)/2;
		// When the view already has the design aspect, sw is 0 and both images are left as they
		// are.
		if(sw > 0){
			ImageView bg_left = (ImageView)findViewById(Define.getResId_BgLeft());
		 	bg_left.setVisibility(View.VISIBLE);
		 	
		 	bg_left.setScaleType(ImageView.ScaleType.MATRIX);
		 	int lw = bg_left.getDrawable().getBounds().width();
		 	int lh = bg_left.getDrawable().getBounds().height();
		 	// Image heights scale by the same rate as the game area, while widths are stretched to
		 	// exactly sw.
		 	int sh = (int) (lh * rate);
		 	Matrix mtx_left = new Matrix();
		 	mtx_left.postScale((float) sw / lw,(float) sh / lh, 0, 0);
		 	bg_left.setImageMatrix(mtx_left);		 
		 	
		 	//--- 오른쪽
		 	ImageView bg_right = (ImageView)findViewById(Define.getResId_BgRight());
		 	bg_right.setVisibility(View.VISIBLE);
		 	
		 	bg_right.setScaleType(ImageView.ScaleType.MATRIX);
		 	int rw = bg_right.getDrawable().getBounds().width();
		 	int rh = bg_right.getDrawable().getBounds().height();
		 	sh = (int) (rh * rate);
		 	Matrix mtx_right = new Matrix();
		 	mtx_right.postScale((float) sw / rw,(float) sh / rh, 0, 0);
		 	// Moves the right image to the right edge of the game area, x = (1280 + 1080) / 2 =
		 	// 1180 in the example above.
		 	mtx_right.postTranslate((nw+gw)/2, 0);
		 	bg_right.setImageMatrix(mtx_right);
	 	}
	}
    
    /**
     * Like the other static posting methods, returns at once; the work runs later on the UI
     * thread.
     */
    public static void showBackgroundFrame() {
    	Message msg = new Message();
		msg.what = Main.HANDLER_BACKGROUND_FRAME;
		msg.obj = null;
		handler.sendMessage(msg);
    }
    
    public static void marketCheck() {
    	Message msg = new Message();
		msg.what = Main.HANDLER_MARKET;
		msg.obj = null;
		handler.sendMessage(msg);
    }
    
    public static void marketCheckTest() {
    	Message msg = new Message();
		msg.what = Main.HANDLER_MARKET_TEST;
		msg.obj = null;
		handler.sendMessage(msg);
    }
    
    /**
     * language_type arrives as a string and is packed into CheckMailAndEventInfo, whose
     * language_type field the handler reads as an int.
     */
    public static void checkMailAndEvent(String nickname, String language_type) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_CHECK_MAIL_AND_EVENT;
		msg.obj = new CheckMailAndEventInfo(nickname, language_type);
		handler.sendMessage(msg);
		BBLog.d("CheckMailAndEvent", "checkMailAndEvent()");
    }
    
    /**
     * The handler calls this with null when offline; data is passed to the view unchanged.
     */
    public static void serverCheckMailAndEvent(byte data[]) {
    	mGLView.checkMailAndEventResult(mNetworkState, data);
    	BBLog.d("CheckMailAndEvent", "serverCheckMailAndEvent() : data = " + data);
    }
    
    public static void registerVerify() {
    	Message msg = new Message();
		msg.what = Main.HANDLER_REGISTER_VERIFY;
		msg.obj = null;
		handler.sendMessage(msg);
		BBLog.d("Register", "registerCheckVerify()");
    }
    
    public static void registerRequestNicknameOnly(String nickname) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_REGISTER_REQUEST_NICKNAME_ONLY;
		msg.obj = nickname;
		handler.sendMessage(msg);
		BBLog.d("Register", "registerCheckRequest() : nickname = " + nickname);
    }
    
    public static void registerRequestNicknameAndPushkey(String nickname) {
    	Message msg = new Message();
    	msg.what = Main.HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY;
		msg.obj = nickname;
		handler.sendMessage(msg);
		BBLog.d("Register", "registerCheckRequest() : nickname = " + nickname);
    }
    
    public static void registerRequestNicknameAndPushkeyFacebook(String nickname) {
	    	Message msg = new Message();
	    msg.what = Main.HANDLER_REGISTER_REQUEST_NICKNAME_AND_PUSHKEY_FACEBOOK;
		msg.obj = nickname;
		handler.sendMessage(msg);
		BBLog.d("Register", "registerCheckRequest() : nickname = " + nickname);
    }
    
    /**
     * Forwards the stored network state with the result; the offline and missing-field paths pass
     * (null, false).
     */
    public static void serverRegister(String nickname,boolean ret) {
    	mGLView.registerResult(mNetworkState, ret, nickname);
    	BBLog.d("Register", "serverRegister() : nickname = " + nickname + ", ret = " + ret);
    }
    
    public static void mailCheck(String nickname) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_MAIL_CHECK;
		msg.obj = nickname;
		handler.sendMessage(msg);
    }
    
    public static void mailReceive(String nickname) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_MAIL_RECEIVE;
		msg.obj = nickname;
		handler.sendMessage(msg);
    }
    
    /**
     * A positive count is reported as success with that many berries, for example 5 gives
     * mailResult(state, 1, null, null, 1, 5); zero or negative reports all zeros.
     */
    public static void serverMail(int berry) {
    	if(berry > 0)
    		mGLView.mailResult(mNetworkState, 1, null, null, 1, berry);
    	else
    		mGLView.mailResult(mNetworkState, 0, null, null, 0, 0);
    }
    
    /**
     * All ranking arguments arrive as strings and are packed into RankingInfo; the handler reads
     * score, start, limit and limitUpDown as ints.
     */
    public static void rankingRequest(String nickname,String score,String start,String limit,String limitUpDown) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_RANKING;
		msg.obj = new RankingInfo(nickname, score, start, limit, limitUpDown);
		handler.sendMessage(msg);
		
		BBLog.d("Ranking", "rankingRequest() : nickname = " + nickname + ", score = " + score);
    }
    
    
    public static void rankingRequestFacebook(String nickname, String score, String start, String limit, String limitUpDown) {
    	Message msg = new Message();
    	msg.what = Main.HANDLER_RANKING_FACEBOOK;
    	msg.obj = new RankingInfo(nickname, score, start, limit, limitUpDown);
    	handler.sendMessage(msg);
    	
    	BBLog.d("Ranking", "rankingRequest() : nickname = " + nickname + ", score = " + score);
    }
    
    /**
     * The handler calls this with null when offline.
     */
    public static void serverRanking(byte ranking[]) {
    	mGLView.rankingResult(mNetworkState, ranking);
    	BBLog.d("Ranking", "serverRanking() : ranking = " + ranking);
    }
    
    
    /**
     * Unlike the other requests, this one sends on the caller's thread without going through the
     * handler or a network-state check.
     */
    public static void purchaseLogRequest(int idx, String pid) {
    	
    	BBLog.d("InAppPurchase", mDeviceId + ", "+ mLine1number + ", " + Define.MARKET_NAME + ", " + pid);
		// Indices 0 and 1 pass through unchanged; 2 becomes 6 and 3 becomes 7.
		if(idx > 1)
			idx += 4;
    	network_proc.act_ChargeLog(bSocket, mLine1number, idx);
    	
    }
    
    
    /*
     * 종료
     */
    public void terminate() {
    	// Goes through the handler so that the teardown runs on the UI thread whatever thread
    	// calls it.
    	Message msg = new Message();
		msg.what = Main.HANDLER_TERMINATE;
		msg.obj = null;
		handler.sendMessage(msg);
    }
    
    /*
     * 종료 확인창 표시
     */
	public void showMessageBoxTerminate() {
		// Strings are resolved on the calling thread; the dialog itself is built on the UI thread
		// by showDialogTerminate.
		Resources res = getResources();
		String title = res.getString(Define.getResString_AppName());
		String message = res.getString(Define.getResString_AppTerminateMsgNormal());
    	
    	Message msg = new Message();
		msg.what = Main.HANDLER_SHOW_DIALOG_TERMINATE;
		msg.obj = new DialogMessage(title, message);
		handler.sendMessage(msg);
    }
	
	/*
	 * 종료 확인창 다이얼로그 표시
	 */
	private void showDialogTerminate(String title, String message) {
		// Must run on the UI thread, which is why it is reached only through
		// HANDLER_SHOW_DIALOG_TERMINATE.
		Resources res = getResources();
		String btn_yes = res.getString(Define.getResString_BtnYes());
		String btn_no = res.getString(Define.getResString_BtnNo());
		
		Dialog dialog = 
			new AlertDialog.Builder(Main.this)
			.setTitle(title)
			.setMessage(message)
			.setIcon(Define.getResDrawable_Icon())
			.setPositiveButton(
					btn_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
			        		// Same teardown as HANDLER_TERMINATE.
			        		restoreScreenTimeout();
			    	        onDestroyProcess();
			    	        Main.terminateProcess();
						}
					})
			.setNegativeButton(
					btn_no,
					new DialogInterface.OnClickListener() {
						// An empty listener; the dialog just closes and the game continues.
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					})
			.create();
		
		dialog.show();
	}
	
	/*
	 * 백버튼 이벤트를 처리 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The GL view gets the key first, and the activity's default handling runs only when it
		// returns false.
		boolean ret = mGLView.onKeyDown(keyCode, event);
		
		// 이벤트를 처리하지 않았으면 부모 함수 호출
		return ret || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * -1 until setScreenTimeoutOff runs, 0 after a failed read there; restoreScreenTimeout writes
	 * it back whenever it is not 0.
	 */
	private int mPrevTimeout = -1;
	/**
	 * Clears the keep-screen-on flag in every case, even when no timeout value is written back.
	 */
	public void restoreScreenTimeout(){
		ContentResolver cr = getContentResolver();
		if (mPrevTimeout != 0){
			Settings.System.putInt(cr,Settings.System.SCREEN_OFF_TIMEOUT,mPrevTimeout);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
	}
	
	private void setScreenTimeoutOff(){
		ContentResolver cr = getContentResolver();
		
		// Reset to 0 before the read, so a failed read leaves 0 and skips the settings write here
		// and in restoreScreenTimeout.
		mPrevTimeout = 0;
		try{
			mPrevTimeout = Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT);
		}catch (Settings.SettingNotFoundException e){
			e.printStackTrace();
		}
		
		// Writes -1 to the system screen-off timeout, only when the old value was read, and also
		// keeps the window awake. restoreScreenTimeout must run on every exit path to put the old
		// value back.
		if (mPrevTimeout != 0){
			Settings.System.putInt(cr,Settings.System.SCREEN_OFF_TIMEOUT,-1);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * A running match takes precedence over an installed one; both scans run every time, even when
	 * the first already matched.
	 */
	public void checkCheatProgram() {
		if(isTerminateProcess)		return;
		
		Resources res = getResources();
		String szCheat = null;
		String szProcessing = checkCheatProgramProcessing();
		String szInstalled = checkCheatProgramInstalled();
		// The matched display name fills the format string from resources.
		if(szProcessing != null) {
			String szFormat = res.getString(Define.getResString_AppTerminateMsgProcessing());
			szCheat = String.format(szFormat, szProcessing);
		}
		else if (szInstalled != null) {
			String szFormat = res.getString(Define.getResString_AppTerminateMsgInstalled());
			szCheat = String.format(szFormat, szInstalled);
		}
		
		if(szCheat != null) {
	    	// Set before the dialog is shown so a resume while it is open does not open another.
	    	isTerminateProcess = true;
	    	
			String title = res.getString(Define.getResString_AppName());
			String message = szCheat;
			String btn_ok = res.getString(Define.getResString_BtnOk());
			
			Dialog dialog = new AlertDialog.Builder(Main.this)
		    	.setTitle(title)
		    	.setMessage(message)
		    	.setIcon(Define.getResDrawable_Icon())
		    	.setCancelable(false)
		    	.setOnKeyListener(new DialogInterface.OnKeyListener() {
					// Not cancelable, and this listener consumes the first press (repeat count 0)
					// of menu, search and back, so OK is the way to close it, which ends the
					// process.
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// 메뉴, 검색, 백 키의 첫 입력을 막는다
						return (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
								&& event.getRepeatCount() == 0;
					}
				})
				.setPositiveButton( btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

		        		restoreScreenTimeout();
		    	        onDestroyProcess();
		    	        Main.terminateProcess();
					}
				})
				.create();
			
			dialog.show();
		}
	}
	
	/**
	 * Each row of CHEAT_PROGRAM_LIST holds a match type as a numeric string, the name returned on
	 * a match, and the pattern. The first matching row for the first matching process wins; null
	 * is returned when nothing matches.
	 */
	public String checkCheatProgramProcessing() {
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run_process = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : run_process)
        {
            if(info.processName != null)
            {
            	for(int i=0; i<DefineCommon.CHEAT_PROGRAM_LIST.length; i++) {

            		// Integer.valueOf throws NumberFormatException if a row's type text is not a
            		// number.
            		int type = Integer.valueOf(DefineCommon.CHEAT_PROGRAM_LIST[i][0]);
            		String szApp = info.processName;
            		String szCheat = DefineCommon.CHEAT_PROGRAM_LIST[i][2];
            		int len = szCheat.length();
            		// Type 1 compares a prefix and type 2 a suffix; any other type leaves the full
            		// process name, so it needs an exact match. Names shorter than the pattern
            		// become null and never match: with type 1 and pattern "com.ab", process
            		// "com.abc.x" gives "com.ab" and matches.
            		switch(type) {
            			case 1 :	// 앞부분 비교
            				szApp = szApp.length() >= len ? szApp.substring(0, len) : null;
            				break;
            			case 2 :	// 뒷부분 비교
            				szApp = szApp.length() >= len ? szApp.substring(szApp.length()-len) : null;
            				break;
            		}

            		if(szApp != null && szApp.equals(szCheat)) {
            			return DefineCommon.CHEAT_PROGRAM_LIST[i][1];
            		}
            	}
            }
        }
        return null;
	}
	
	/**
	 * GET_UNINSTALLED_PACKAGES also lists apps removed with their data kept, so those can match as
	 * well.
	 */
	public String checkCheatProgramInstalled() {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> installedPkgList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (ApplicationInfo info : installedPkgList)
		{
        	for(int i=0; i<DefineCommon.CHEAT_PROGRAM_LIST.length; i++) {

        		int type = Integer.valueOf(DefineCommon.CHEAT_PROGRAM_LIST[i][0]);
        		String szApp = null;
        		String szCheat = DefineCommon.CHEAT_PROGRAM_LIST[i][2];
        		int len = szCheat.length();
        		// Here type 1 uses the process name and type 2 the package name; any other type
        		// leaves szApp null, so such rows never match installed apps, unlike the
        		// running-process scan.
        		switch(type) {
        			case 1 :	// 프로세스명 앞부분 비교
        				szApp = info.processName;
        				szApp = szApp != null && szApp.length() >= len ? szApp.substring(0, len) : null;
        				break;
        			case 2 :	// 패키지명 뒷부분 비교
        				szApp = info.packageName;
        				szApp = szApp != null && szApp.length() >= len ? szApp.substring(szApp.length()-len) : null;
        				break;
        		}

        		if(szApp != null && szApp.equals(szCheat)) {
        			return DefineCommon.CHEAT_PROGRAM_LIST[i][1];
        		}
        	}
		}
        return null;
	}
	
	//==============================================================
	// 언어 정보
	//==============================================================
	
	//Locale
	public static String getCurrentDisplayName() {
		return Locale.getDefault().getDisplayName();
	}
	
	public static String getCurrentCountry() {
		return Locale.getDefault().getCountry();
	}
	
	public static String getCurrentDisplayCountry() {
		return Locale.getDefault().getDisplayCountry();
	}
	
	/**
	 * Both ISO lists are the two-letter codes known to the platform's Locale data.
	 */
	public static String[] getISOCountries() {
		return Locale.getISOCountries();
	}
	
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	public static String getCurrentDisplayLanguage() {
		return Locale.getDefault().getDisplayLanguage();
	}
	
	public static String[] getISOLanguages() {
		return Locale.getISOLanguages();
	}
	
	//==============================================================
	// 버젼 얻기
	//==============================================================
	public static String getDeviceVersionName(Context context)
	{
		// Stays null when the package is not found, and getVersionName then returns null.
		String s = null;	
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			s = pi.versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
		}
		
		return s;
	}
	
	public static String getVersionName() {
		return versionName;
	}
	
	//네이티브 진동
	public void vibrate() {
		Message msg = new Message();
		msg.what = Main.HANDLER_VIBRATE;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	private static native void nativeSetApkPaths(String apkFilePath);
	
	/**
	 * The installed APK's sourceDir is handed to native code; without a package entry there is
	 * nothing to pass, so the activity aborts.
	 */
	protected void setApkName(String packageName) {
		PackageManager packageManager = getApplication().getPackageManager();
		ApplicationInfo applicationInfo;
		try {
		    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		    throw new RuntimeException("Unable to locate assets, aborting...");
		}
		String apkFilePath = applicationInfo.sourceDir;
		BBLog.w("apk path", apkFilePath);
		
		nativeSetApkPaths(apkFilePath);
	}
	
	/**
	 * Logs the values and pushes them to the view on the UI thread via getUsedMemory.
	 */
	public static void checkMemory() {
		Message msg = new Message();
		msg.what = Main.HANDLER_MEMORY;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	/**
	 * Reads only the first line of /proc/stat and logs busy time as a percentage of busy plus
	 * idle. The line starts "cpu" followed by two spaces, so splitting on single spaces leaves an
	 * empty field at index 1 and user starts at index 2.
	 */
	public void getUsedCPU()
	{
	        try
	        {
	                String[] cmd = { "/system/bin/sh", "-c", "cat /proc/stat" };
	                Process process = Runtime.getRuntime().exec(cmd);
	                BufferedReader bufir = new BufferedReader(new InputStreamReader(process
	                                .getInputStream()));
	                String temp = bufir.readLine();
	                bufir.close();
	                process.destroy();
	                BBLog.d("getUsedCPU()", "temp = " + temp);
	                
	                // cpu user nice system idle 순으로 나옴
	                String[] str_temp = temp.split("[ ]");
	              
	                float  use = Float.parseFloat(str_temp[2]);     // user
	                float  nice  = Float.parseFloat(str_temp[3]);     // nice
	                float  system = Float.parseFloat(str_temp[4]);     // system
	                float  idle  = Float.parseFloat(str_temp[5]);     // idle

	                // With user 300, nice 0, system 100 and idle 600 the result is 100 * 400 /
	                // 1000 = 40%. These counters run from boot, so the figure is an average since
	                // then; any parse error is only logged.
	                float total_use = 100*(use+nice+system)/(use+nice+system+idle);
	                
	                BBLog.d("getUsedCPU()", "use : " + (int)use);
	                BBLog.d("getUsedCPU()", "nice : " + (int)nice);
	                BBLog.d("getUsedCPU()", "system : " + (int)system);
	                BBLog.d("getUsedCPU()", "idle : " + (int)idle);
	                BBLog.d("getUsedCPU()", "total use : " + (int)total_use + "%");
	        } catch (Exception e) {
	        	BBLog.d("getUsedCPU()", "Error!!!");
	        }
	}
	public void getUsedMemory()
	{
        // Divides byte counts by 1048576 to get MB; 201326592 bytes becomes 192.0.
        final double format = 1024 * 1024;
        
		double maxMemory = Runtime.getRuntime().maxMemory()/format;
	    double allocateMemory = Debug.getNativeHeapAllocatedSize()/format;

	    BBLog.d("getUsedMemory()", "최대 메모리 : "+maxMemory+"MB, 사용 메모리 : "+allocateMemory+"MB");
	    // Reports the Java heap limit and the native heap in use, both truncated to whole MB.
	    mGLView.setMemoryInfo((int)maxMemory, (int)allocateMemory);
	}
	
	public static void linkWebView(String rUrl)
	{
		Message msg = new Message();
		msg.what = Main.HANDLER_LINK_WEB_VIEW;
		msg.obj = rUrl;
		handler.sendMessage(msg);
	}
	
	public static void linkWebActivity(String rUrl)
	{
		Message msg = new Message();
		msg.what = Main.HANDLER_LINK_WEB_ACTIVITY;
		msg.obj = rUrl;
		handler.sendMessage(msg);
	}
	
	public void connectWebActivity(String rUrl, boolean isWebView)
	{
		BBLog.d(TAG, "connectWebActivity() : rUrl = " + rUrl);
		// The in-app path passes the URL as the "URL" extra to BBWebViewActivity; the other path
		// sends an ACTION_VIEW intent to whatever app handles the URI.
		if(isWebView)
		{
			Intent intent = new Intent(Main.this, BBWebViewActivity.class);
			if(intent != null) {
				intent.putExtra("URL", rUrl);
				startActivity(intent);
			}
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rUrl));
			if(intent != null) {
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Posts the nickname; the handler pairs it with mKeyServer and greg_id before sending.
	 */
	public static void pushKeyRegist(String nickname) {
    	Message msg = new Message();
		msg.what = Main.HANDLER_PUSH_KEY_REGIST;
		msg.obj = nickname;
		handler.sendMessage(msg);
    }
    
    public static void serverPushKeyRegist(boolean ret) {
    	mGLView.pushKeyRegistResult(mNetworkState, ret);
    	BBLog.d("Push Key Regist", "serverPushKeyRegist() : ret = " + ret);
    }
    
    
    
    // GCM
    
    public static void gcmRegId() {
    	// obtainMessage takes a Message from the shared pool with its target already set to
    	// handler.
    	Message msg = handler.obtainMessage(HANDLER_GCM_REG_ID);
		handler.sendMessage(msg);
    }
    

    public static void gcmMsgCode() {
    	Message msg = handler.obtainMessage(HANDLER_GCM_MSG_CODE);
		handler.sendMessage(msg);
    }
    
    
    public static void freeCharge(String app_id, String market_id) {
    	Message msg = new Message();
    	msg.what = Main.HANDLER_FREE_CHARGE;
    	msg.obj = new FreeChargeInfo(app_id, market_id);
    	handler.sendMessage(msg);
    }
    
    public static void serverFreeCharge(String result) {
    	mGLView.freeChargeResult(mNetworkState, result);
    	BBLog.d("FreeCharge", "serverFreeCharge() : result = " + result);
    }
    
    /**
     * The list is the comma-separated text that the HANDLER_FREE_CHARGE_REWARD branch splits and
     * checks against installed apps.
     */
    public static void freeChargeReward(String list) {
    	Message msg = handler.obtainMessage(HANDLER_FREE_CHARGE_REWARD, list);
		handler.sendMessage(msg);
    }

    
    
    
    public static String getDate(){

    	String  str_date_format;
    	GregorianCalendar gcal = new GregorianCalendar();
    	SimpleDateFormat sdf;
    	
    	// W is the week of the month in SimpleDateFormat; formatting uses the default locale and
    	// time zone.
    	str_date_format = "yyyy-MM-dd-W";
    	sdf = new SimpleDateFormat(str_date_format);
    	
    	return sdf.format(gcal.getTime());    	
    }
    
    public static String getDatePrevWeek() {
    	String  str_date_format;
    	GregorianCalendar gcal = new GregorianCalendar();
    	SimpleDateFormat sdf;
    	
    	// Seven days earlier, so month, year and the week-of-month digit can all differ from
    	// getDate.
    	gcal.add(Calendar.DATE, -7);
    	str_date_format = "yyyy-MM-dd-W";
    	sdf = new SimpleDateFormat(str_date_format);
    	
    	return sdf.format(gcal.getTime());    
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //	Function    : public String getStringDeviceInfo()
    //
    //	Description : Device Info String(ANDROID_ID , DeviceId , LINE1_NUMBER , SIM_SERIAL , MODEL)
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public String getStringDeviceInfo(String str, int max, boolean isFront, String strDefault) {
    	// null gives strDefault; max 0 or less returns the string unchanged, empty included; with
    	// max above 0 an empty string gives strDefault and a longer one is cut to max characters.
    	if(str != null) {
    		if(max > 0) {
    			int len = str.length();
    			if(len <= 0) {
    				str = strDefault;
    			}
    			else if(len > max) {
    				// For "ABCDEFG" with max 3, the front cut gives "ABC"; the back cut sets len
    				// to 4 and takes substring(4, 7), giving "EFG".
    				if(isFront) {
        				str = str.substring(0,max);
    				}
    				else {
        				len -= max;
        				str = str.substring(len, len + max);
    				}
    			}
    		}
    	}
    	else {
    		str = strDefault;
    	}
    	
    	return str;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //	기타 다양한 코드
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////

	private File[] createFiles(String[] sfiles){
		// One File per path, in the same order; nothing touches the file system here.
		File[] rootingFiles = new File[sfiles.length];
		for(int i = 0; i < sfiles.length; i++){
			rootingFiles[i] = new File(sfiles[i]);
		}
		
		return rootingFiles;
	}
	
	private boolean checkRootingFiles(File ... file)
	{
		boolean bRooting = false;
		for(File f : file){
			// Only an existing regular file counts; directories and null entries are skipped, and
			// the loop stops at the first hit.
			if(f != null && f.exists() && f.isFile()){
				bRooting = true;		
				break;
			}
		}
		return bRooting;
	}

	/**
	 * Scans /system/fonts and keeps the .ttf names without their extension, logging each one.
	 */
	private List<String> readAllFonts1() {
		List<String> fontNames = new ArrayList<String>();
		
		File temp  = new File("/system/fonts/");
	    String fontSuffix = ".ttf";
	    
	    BBLog.d(TAG, "사용 가능 폰트 1 - begin");
	    
	    for(File font : temp.listFiles() )
	    {
	    	String fontName = font.getName();
	        if(fontName.endsWith(fontSuffix))
	        {
	        	// Cuts at the last ".ttf", so "Font-Bold.ttf" becomes "Font-Bold".
	        	fontNames.add(fontName.subSequence(0, fontName.lastIndexOf(fontSuffix)).toString());
	        	BBLog.d(TAG, fontName);
	        }
	    }
	    
	    BBLog.d(TAG, "사용 가능 폰트 1 - end");
	    
	    return fontNames;
	}

	private List<String> readAllFonts2() {
		List<String> fontNames = new ArrayList<String>();
		
		File temp  = new File("/system/fonts/");
		
		BBLog.d(TAG, "사용 가능 폰트 2 - begin");
	
	    // Same result as readAllFonts1, but the .ttf check is done by the filter passed to
	    // listFiles.
	    FilenameFilter myFileNameFilter = new FilenameFilter() {
            @Override
	    	public boolean accept(File dir, String filename) {
        		return filename.endsWith(".ttf");
            	
            }   
	    };
	    
        for(File font : temp.listFiles(myFileNameFilter)) {
        	String fontName = font.getName();
        	fontNames.add(fontName.subSequence(0, fontName.lastIndexOf(".ttf")).toString());
        	BBLog.d(TAG, fontName);
        }
        
        BBLog.d(TAG, "사용 가능 폰트 2 - end");
        
	    return fontNames;
	}
}
