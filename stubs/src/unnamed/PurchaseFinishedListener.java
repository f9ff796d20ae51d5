// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/** Told when a purchase flow has finished; purchase is null when it failed. */
public interface PurchaseFinishedListener
{
	void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
