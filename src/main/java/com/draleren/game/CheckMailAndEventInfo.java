/*
 * Stores a nickname and a language type; the constructor parses the type and throws
 * NumberFormatException on null or non-numeric text.
 */
package com.draleren.game;

class CheckMailAndEventInfo
{
	public String nickname;
	public int language_type;
	
	public CheckMailAndEventInfo( String iNickName, String iLanguageType )
	{
		nickname = iNickName;
		language_type = Integer.parseInt( iLanguageType );
	}
}
