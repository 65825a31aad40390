package inappbilling;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the billing service: the Service that the game starts for its purchases and
 * BillingHelper.stopService stops. No store is reached.
 */
public class BillingService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.service = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
