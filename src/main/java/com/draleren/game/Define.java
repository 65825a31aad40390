/*
 * Fixed settings for the game: service ids, in-app purchase codes, flags and the chosen market.
 * Static getters return resource ids from the generated R class, so callers get layouts,
 * drawables, view ids and strings through a method call.
 */
package com.draleren.game;

import com.peldaren.tkcastledefenders.R;

public class Define 
{
	public static final String GCM_SENDER_ID 	      = "YOUR_GCM_SENDER_ID";
	public static final String FACEBOOK_ID 			  = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * LoginManager.onActivityResult compares against this request code to decide whether to
	 * forward an activity result to the Facebook client.
	 */
	public static final int FACEBOOK_AUTH_CODE   	  = 32665;
	
	public static final String IAP_AID				  = "SAMD0005";
	/**
	 * GLOBAL_GOOGLE yields the number 1 through MARKET.getValue.
	 */
	public static final DefineCommon.MARKET MARKET_TYPE      = DefineCommon.MARKET.GLOBAL_GOOGLE;
	public static final String MARKET_NAME            = "Google( Global )";
	
	public static final boolean SHOW_LOG			  = false;
	
	public static final boolean CHECK_VERIFY  		  = false;
	public static final String key 		  			  = "YOUR_LICENSE_PUBLIC_KEY";
	public static final boolean GCM_SERVICE	  	  	  = true;
	
	public static final String[] IAP_PID_LIST		  = {"bb001", "bb002", "bb003", "bb004", "bb005", "bb006"};	// 인앱 아이템 리스트
	
	/**
	 * Unlike the constants above, these four fields are mutable statics, so any code can change
	 * them at runtime and every reader sees the change; szAppCode starts equal to IAP_AID.
	 */
	public static String szAppCode				  	  = "SAMD0005";
	public static String szApp_Type				      = "PHN";
	public static String szApp_Type_Sub			      = "WAP";
	public static String szComm_Type				  = "GGN";
	 
	
	/**
	 * Each getter returns an int resource id, which is meant to be passed to calls such as
	 * setContentView or getString, not used as a value in itself.
	 */
	public static int getResLayout_GameDemo() { return R.layout.game_demo; }
	public static int getResLayout_WebView() { return R.layout.web_view; }
	
	public static int getResDrawable_Icon() { return R.drawable.icon; }
	public static int getResDrawable_Facebook_Close() { return R.drawable.com_facebook_close; }
	public static int getResDrawable_Facebook_Icon() { return R.drawable.com_facebook_icon; }
	
	public static int getResId_BgLeft() { return R.id.bg_left; }
	public static int getResId_BgRight() { return R.id.bg_right; }
	public static int getResId_GameGlSurfaceview() { return R.id.game_gl_surfaceview; }
	public static int getResId_TextField() { return R.id.textField; }
	public static int getResId_WebView() { return R.id.webview; }
	
	public static int getResString_AppName() { return R.string.app_name; }
	public static int getResString_BtnOk() { return R.string.btn_ok; }
	public static int getResString_BtnYes() { return R.string.btn_yes; }
	public static int getResString_BtnNo() { return R.string.btn_no; }
	public static int getResString_Error() { return R.string.error; }
	
	public static int getResString_PurchaseInvalid() { return R.string.purchase_invalid; }
	public static int getResString_PurchaseComplete() { return R.string.purchase_complete; }
	public static int getResString_PurchaseCancel() { return R.string.purchase_cancel; }
	
	public static int getResString_AppTerminateMsgNormal() { return R.string.app_terminate_msg_normal; }
	public static int getResString_AppTerminateMsgProcessing() { return R.string.app_terminate_msg_cheat_processing; }
	public static int getResString_AppTerminateMsgInstalled() { return R.string.app_terminate_msg_cheat_installed; }
}
