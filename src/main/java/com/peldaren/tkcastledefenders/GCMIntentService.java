/*
 * Receives push messages from the GCM service and shows each one to the user. Registration stores
 * the ID on Main and then calls Main.gcmRegId. A message becomes a system notification only when
 * the game's renderer is not rendering. Every message is also shown as a long toast, which a
 * background thread posts to the handler.
 */
package com.peldaren.tkcastledefenders;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draleren.game.BBLog;
import com.draleren.game.Define;
import com.draleren.game.Main;
import com.google.android.gcm.GCMBaseIntentService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * IntentService responsible for handling GCM messages.
 */

public class GCMIntentService extends GCMBaseIntentService {
		
    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";
    
    private int gcm_msg_code = 0;
    private String gcm_msg = null;
        
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs the
	 * service; after showing the toast it clears the stored message fields.
	 */
	private Handler handler = new Handler()
	{		
	    public void handleMessage(Message msg)
	    {
	    	Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        	gcm_msg_code = 0;
        	gcm_msg = null;
	    }	
	};

    public GCMIntentService() {
        super(Define.GCM_SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        BBLog.i(TAG, "Device registered: regId = " + registrationId);
        Main.greg_id = registrationId;
        Main.gcmRegId();
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        BBLog.i(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // Stays 0 when MSG_CODE is missing or not a decimal integer, since parseInt then throws
        // and the exception is only printed.
        int imsg_code = 0;
        try
        {
        	imsg_code = Integer.parseInt(intent.getStringExtra("MSG_CODE"));
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
        
        String szmsg = intent.getStringExtra("MSG");
        BBLog.i(TAG, "Received message : " + imsg_code);
        BBLog.i(TAG, "Received message : " + szmsg);
        
        // if the application is active now
        boolean setRender = false;
        // setRender stays false when there is no view or no renderer, so a notification is posted
        // in those cases too, as well as when the renderer reports it is not rendering.
        Cocos2dxGLSurfaceView gl_view = Cocos2dxGLSurfaceView.getView();
        if(gl_view != null)
        {
        	Cocos2dxRenderer renderer = gl_view.getRenderer();
        	if(renderer != null)
        	{
        		setRender = renderer.getIsRender();
        	}
        }
        
        if(!setRender)
        {
        	generateNotification(context, szmsg);
        }
        
        // The toast is shown whether or not a notification was posted.
        gcm_msg = szmsg;
        displayGcmMsg();
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    	BBLog.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
    	BBLog.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
    	BBLog.i(TAG, "Received recoverable error: " + errorId);
        // Returns the base class's answer, so the decision to retry is left to
        // GCMBaseIntentService.
        return super.onRecoverableError(context, errorId);
    }
    
    /**
     * Create a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, String message) {
    	BBLog.i(TAG, "generateNotification");
    	
        int icon = Define.getResDrawable_Icon();
        long when = System.currentTimeMillis();
        Notification noti = new Notification(icon, message, when);
        
        
        // Auto-cancel removes the notification once it is tapped; sound and vibration use the
        // device defaults.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        //Sound Vibration
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        
        // When Main has a live instance its current intent is reused; otherwise a new intent for
        // Main is built.
        Main mainActivity = Main.getMain();
        Intent notiIntent = null;
        if(mainActivity == null)
        {
        	notiIntent = new Intent(context, Main.class);	
        }
        else
        {
        	notiIntent = mainActivity.getIntent();
        }
        
        // CLEAR_TOP together with SINGLE_TOP brings an existing Main to the front instead of
        // stacking a new copy on top.
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        		  Intent.FLAG_ACTIVITY_SINGLE_TOP );        
        
        PendingIntent intent = PendingIntent.getActivity(context, 0, notiIntent , 0);
      	              
        String title = context.getString(Define.getResString_AppName());
        
        noti.setLatestEventInfo(context, title, message, intent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call uses a time-based ID, so notifications posted in different tenths of a second
        // stay separate instead of replacing each other.
        nm.notify(getId_Time(), noti); 
    }
    
    public void displayGcmMsg()
    {
        // Copied into a final local so the runnable can capture it; the handler clears the field
        // afterward.
        final String szmsg = gcm_msg;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                handler.obtainMessage(0, szmsg).sendToTarget();
            }
        });
        thread.start();	
    }
    
    private static int getId_File(Context context)
    {
		String key = "push_id";
        int id = 0;
        SharedPreferences myPrefs = context.getSharedPreferences("com_draleren_toydefense", Context.MODE_PRIVATE);
        
        if (myPrefs.contains(key))
        {
	        id = myPrefs.getInt(key, id);
	
	        id++;
		    
		    SharedPreferences.Editor editor = myPrefs.edit();
		    editor.putInt(key, id);
		    editor.commit();
        }    	
    	
    	return id;
    }
    
    private static int getId_Time()
    {
    	// Tenths of a second, reduced below Integer.MAX_VALUE before the cast; for example,
    	// 300,000,000,050 ms gives 3,000,000,000, which becomes 852,516,353.
    	return (int)((System.currentTimeMillis() / 100) % Integer.MAX_VALUE);
    }
}
