/*
 * Shared constants: test purchase codes, two check switches, a three-column program table, and the
 * MARKET enum, which maps each market to a fixed number.
 */
package com.draleren.game;

public class DefineCommon 
{
	public static final String TEST_IAP_AID		 	=  "SAMD0001";
	public static final String TEST_COMM_TYPE		=  "TST";
	
	public static final boolean CHEAT_PROGRAM_CHECK_PROCESSING = true;
	public static final boolean CHEAT_PROGRAM_CHECK_INSTALLED = true;
	/**
	 * Each row holds three strings: a mode code, a label and a text fragment.
	 */
	public static final String[][] CHEAT_PROGRAM_LIST = {{"1", "GameCIH", "com.cih."},											// 1 : Processing, 2 : Install( File )
														{"1", "GameKiller", "cn.maocai."},					
														{"2", "GameGuardian", ".aqua.qq"},
														{"2", "GameGuardian", ".kitty9.gg"},
														{"2", "GameGuardian", ".kitty.gg"}};
	
	enum MARKET
	{
		GLOBAL_GOOGLE( 1 ),
		KOREA_GOOGLE( 3 ),
		KOREA_SK( 4 ),
		KOREA_KT( 5 ),
		KOREA_LG( 6 ),
		KOREA_PREMIUM_GOOGLE( 8 ),
		KOREA_PREMIUM_SK( 9 ),
		KOREA_PREMIUM_KT( 10 ),
		KOREA_PREMIUM_LG( 11 ),
		TAIWAN_GOOGLE( 13 ),
		TAIWAN_FET( 14 );
		
		private int value;
		
		/**
		 * Values are not ordinals: KOREA_SK has ordinal 2 but getValue returns 4, so use getValue
		 * wherever the number matters.
		 */
		private MARKET( int i )	{ value = i; }
		public int getValue()	{ return value; }
	}
}
