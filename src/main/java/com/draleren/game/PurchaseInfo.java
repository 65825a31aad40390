/*
 * Carries a purchase request's nickname and item index, parsed from decimal text.
 */
package com.draleren.game;

class PurchaseInfo
{
	public String nickname;
	public int item;
	
	public PurchaseInfo
	(
			String _nickname,
			String _item
	)
	{
		nickname = _nickname;
		item = Integer.parseInt(_item);
	}		
}
