/*
 * Runs in-app purchases for the game. The static paymentWithProduct and verifyCheck post messages
 * to a handler built in onCreate, so an instance must have been created before either is called. A
 * purchase message maps an item index to a product ID and asks BillingHelper to buy it, showing a
 * toast when there is no ID or billing is unavailable. When BillingHelper reports completion,
 * mTransactionHandler passes the stored index to the game view, logs the purchase and resets the
 * shared purchase state.
 */
package com.draleren.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import inappbilling.BillingHelper;
import inappbilling.BillingService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Market extends Activity 
{	
	private static final int HANDLER_PURCHASE = 1;
	private static final int HANDLER_VERIFY = 2;
	
	/**
	 * Static so the static entry points can reach it, but assigned only in onCreate, so calls made
	 * before then find it null.
	 */
	private static Handler handler;
	private static String purchaseNickname = "";
	private static int purchaseIndex = -1;
	String PID = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{      
		super.onCreate(savedInstanceState);

		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case HANDLER_PURCHASE:
					{
						purchaseNickname = ((PurchaseInfo) msg.obj).nickname;
						if(purchaseNickname == null || purchaseNickname.length() <= 0)
						{
							purchaseNickname = "Guest";
						}
						purchaseIndex = ((PurchaseInfo) msg.obj).item;
						BBLog.d("test", "purchaseNickname = " + purchaseNickname + ", purchaseIndex = " + purchaseIndex);
						
						// Indexes outside IAP_PID_LIST, such as the -1 default, leave PID empty,
						// which leads to the invalid-purchase toast below.
						if(purchaseIndex >= 0 && purchaseIndex < Define.IAP_PID_LIST.length)
						{
							PID = Define.IAP_PID_LIST[purchaseIndex];
						}
						else
						{
							PID = "";
						}
						
						boolean bBilling = false;
						if(PID.length() > 0)
						{
							if(BillingHelper.isBillingSupported())
							{					
								BillingHelper.requestPurchase(getApplicationContext(), PID);	
								bBilling = true;
							}
						}
						
						if(!bBilling)
						{
							Toast.makeText(getApplicationContext(), getResources().getString(Define.getResString_PurchaseInvalid()), Toast.LENGTH_SHORT).show();
						}
					}					
					break;
					
					case HANDLER_VERIFY:
					{
						Cocos2dxGLSurfaceView.getView().verifyResult(0);
					}
					break;
				}				
				
			}
		};
		 
		startService(new Intent(getApplicationContext(), BillingService.class));
		// Completion reports go to mTransactionHandler, which reads the purchaseIndex and PID set
		// by the purchase message.
		BillingHelper.setCompletedHandler(mTransactionHandler);
	}
	
	
	public static void paymentWithProduct(String _nickname, String _item)
	{
		Message msg = new Message();
		msg.what = HANDLER_PURCHASE;
		// PurchaseInfo parses _item as an integer here, on the caller's thread, so non-numeric
		// text throws before anything is posted.
		msg.obj = new PurchaseInfo(_nickname, _item);
		handler.sendMessage(msg);
	}
	
	public static void verifyCheck()
	{
		Message msg = new Message();
		msg.what = HANDLER_VERIFY;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	public Handler mTransactionHandler = new Handler() {
        public void handleMessage(Message msg) {
        	BBLog.i("InAppPurchase", "Transaction complete");
        			        
	        BBLog.i("InAppPurchase", "Transaction status: " + BillingHelper.latestPurchase.purchaseState);
	        BBLog.i("InAppPurchase", "Item purchased is: " + BillingHelper.latestPurchase.productId);		            
	        
	        if (BillingHelper.latestPurchase.isPurchased()) 
	        {
		        Toast.makeText(getApplicationContext(), getResources().getString(Define.getResString_PurchaseComplete()), Toast.LENGTH_SHORT).show();

	            Cocos2dxGLSurfaceView.getView().provideContent(purchaseIndex);	
	            
	            // Logged product numbers are one-based: index 2 is logged as 3.
	            int product = purchaseIndex + 1;
		    	Main.purchaseLogRequest(product, PID);
	            
	            // The state is reset only after a successful purchase; other outcomes keep the
	            // last index.
	            purchaseNickname = "";
	            purchaseIndex = -1;
	        }
        }
	};
	
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();                 
        onDestroyProcess();

    }
    
    public void onDestroyProcess()
    {           
        BillingHelper.stopService();                  
    }
}
