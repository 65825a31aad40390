/*
 * Holds the Facebook user's ID, name and profile bitmap in static fields, so every instance reads
 * and writes the same values, plus a per-instance list of friends.
 */
package com.facebook.android;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Facebook_Info {
	
	private static String mUserId		= null; 
	private static String mUserName		= null;
	private static Bitmap profile		= null;
	
	public ArrayList<FriendInfo> arrFriends = new ArrayList<FriendInfo>(10);
	
	public void realese()
	{		
		// realese and clearProfile both recycle the bitmap and null the field, so either can be
		// called more than once.
		if(profile != null)
		{
			profile.recycle();
			profile	= null;
		}
	}
	
	public void setUserId(String rUserId)
	{
		mUserId			= rUserId;
	}
	
	public String getUserId(){
		return mUserId;
	}
	
	public void setUserName(String rUserName)
	{
		mUserName		= rUserName;
	}
	
	public String getUserName(){
		return mUserName;
	}
	
	public void setBitmap(Bitmap res)
	{
		profile			= res;
	}
	
	public Bitmap getBitmap(){
		return profile;
	}
	
	public void clearProfile(){
		
		if(profile != null){
			profile.recycle();
			profile = null;
		}
	}

}
