// Stand-in for the in-app billing helper library (package unnamed), not the library itself.
package unnamed;

/** Told when an inventory query has finished. */
public interface QueryInventoryListener
{
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
