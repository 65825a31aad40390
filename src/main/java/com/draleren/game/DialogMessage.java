package com.draleren.game;

/**
 * Title and message of a dialog, handed from showMessageBoxTerminate to Main's handler.
 */
class DialogMessage
{
	public String title;
	public String message;
	
	/**
	 * Both values are stored as given, with no null check.
	 */
	public DialogMessage( String iTitle, String iMessage )
	{
		title = iTitle;
		message = iMessage;
	}
}
