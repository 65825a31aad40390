package inappbilling;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the billing service's client. No store is reached: every purchase is answered
 * unpaid (canceled), unless a test's own call of answerPaid switches it; nothing in the game does.
 */
public class BillingHelper {

	public enum PurchaseState { PURCHASED, CANCELED }

	public static class Purchase {
		public final String productId;
		public final PurchaseState purchaseState;

		Purchase(String productId, PurchaseState purchaseState) {
			this.productId = productId;
			this.purchaseState = purchaseState;
		}

		public boolean isPurchased() {
			return purchaseState == PurchaseState.PURCHASED;
		}
	}

	public static Purchase latestPurchase;
	static BillingService service;
	private static Handler completedHandler;
	private static boolean paid = false;

	/** For tests only: makes the purchases that follow answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void setCompletedHandler(Handler handler) {
		completedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	public static void requestPurchase(Context context, String productId) {
		latestPurchase = new Purchase(productId, paid ? PurchaseState.PURCHASED : PurchaseState.CANCELED);
		completedHandler.sendEmptyMessage(0);
	}

	public static void stopService() {
		if (service != null) {
			service.stopSelf();
			service = null;
		}
	}
}
