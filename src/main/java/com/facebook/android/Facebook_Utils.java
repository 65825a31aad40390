/*
 * Splits text on commas, then each piece on colons, skips pieces with no colon, and strips braces,
 * brackets and quotes from the first two parts.
 */
package com.facebook.android;

public class Facebook_Utils {

	static public void setUserData(String text)
	{
		String pplData[] = null;
		pplData = text.split(",");
		for(int idx=0;idx<pplData.length;idx++)
		{
			String data[] = pplData[idx].split(":");
			if(data.length < 2)
				continue;
			data[0] = data[0].replaceAll("\\{|\\}|\"|\\[|\\]", "");
			data[1] = data[1].replaceAll("\\{|\\}|\"|\\[|\\]", "");
		}
	}
	
}
