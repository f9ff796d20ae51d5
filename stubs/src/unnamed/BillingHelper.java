// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers unpaid: setup succeeds and a purchase fails. Every answer is posted to the main thread.
 */
public class BillingHelper
{
	static final int RESPONSE_OK = 0;
	static final int RESPONSE_BILLING_UNAVAILABLE = 3;

	private boolean disposed;

	public BillingHelper(Context context, String base64PublicKey)
	{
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

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
	        final PurchaseFinishedListener listener)
	{
		post(new Runnable()
		{
			public void run()
			{
				listener.onIabPurchaseFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE,
				        "No billing service here: nothing was charged."), null);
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
