/*
 * Pairs one friend's ID with a nickname, both set by the constructor.
 */
package com.facebook.android;

public class FriendInfo {

	public String id			= "";
	public String nickname		= "";
	
	public FriendInfo(String strID,
			String strNick)
	{
		id		= strID;
		nickname= strNick;
	}

}
