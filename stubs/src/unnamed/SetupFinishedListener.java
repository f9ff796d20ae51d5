// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/** Told when billing setup has finished. */
public interface SetupFinishedListener
{
	void onIabSetupFinished(BillingResult result);
}
