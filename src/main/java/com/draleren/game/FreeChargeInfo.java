/*
 * Holds an app id and a market id as two public strings.
 */
package com.draleren.game;

class FreeChargeInfo
{
	public String app_id;
	public String market_id;
	
	public FreeChargeInfo( String iAppId, String iMarketId )
	{
		app_id = iAppId;
		market_id = iMarketId;
	}
}
