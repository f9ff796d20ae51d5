// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers unpaid: setup succeeds and a purchase fails, unless a test approved that SKU with
 * approvePurchaseForTest (good for one purchase). Every answer is posted to the main thread.
 */
public class BillingHelper
{
	static final int RESPONSE_OK = 0;
	static final int RESPONSE_BILLING_UNAVAILABLE = 3;

	private static String approvedSku;

	private boolean disposed;

	public BillingHelper(Context context, String base64PublicKey)
	{
	}

	/** Test hook: the next purchase of this SKU succeeds. */
	public static synchronized void approvePurchaseForTest(String sku)
	{
		approvedSku = sku;
	}

	public void startSetup(final SetupFinishedListener listener)
	{
		post(new Runnable()
		{
			public void run()
			{
				listener.onIabSetupFinished(new BillingResult(RESPONSE_OK, "Setup successful."));
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
	        final PurchaseFinishedListener listener)
	{
		final boolean approved;
		synchronized (BillingHelper.class)
		{
			approved = sku != null && sku.equals(approvedSku);
			if (approved)
			{
				approvedSku = null;
			}
		}
		post(new Runnable()
		{
			public void run()
			{
				if (approved)
				{
					listener.onIabPurchaseFinished(new BillingResult(RESPONSE_OK, "Purchase approved."),
					        new Purchase(sku));
				}
				else
				{
					listener.onIabPurchaseFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE,
					        "No billing service here: nothing was charged."), null);
				}
			}
		});
	}

	/** No purchase screen is ever started, so no result is ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void dispose()
	{
		disposed = true;
	}

	private void post(final Runnable task)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (!disposed)
				{
					task.run();
				}
			}
		});
	}
}
